/*
 * A value object for one contact phone entry: contact id, display name, number and photo id as
 * strings, plus a public position field. It can be passed between components as a Parcelable or
 * serialized, and equality depends on name and number only.
 */
package taltetra.callector.missedcalls;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class PhoneContacts implements Serializable,Parcelable {

    private String idContact;
    private String name;
    private String phoneNumber;
    private String photoId;
    public int position;
    public PhoneContacts(String idContact, String name, String phoneNumber,String photoId) {
        this.idContact = idContact;
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.photoId = photoId;
    }

    /**
     * Leaves the id and photo id null.
     */
    public PhoneContacts(String name, String phoneNumber) {
        this.name = name;
        this.phoneNumber = phoneNumber;
    }

    /**
     * Copies the four string fields; position is not copied and starts at 0.
     */
    public PhoneContacts (PhoneContacts phoneContacts)
    {
        this(phoneContacts.getIdContact(), phoneContacts.getName(),
                phoneContacts.getPhoneNumber(), phoneContacts.getPhotoId());
    }

    public String getPhotoId() {
        return photoId;
    }

    public String getIdContact() {
        return idContact;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return  name + " " + phoneNumber;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the reads in the Parcel constructor; position is not
        // written.
        dest.writeString(idContact);
        dest.writeString(name);
        dest.writeString(phoneNumber);
        dest.writeString(photoId);
    }

    protected PhoneContacts(Parcel in) {
        idContact = in.readString();
        name = in.readString();
        phoneNumber = in.readString();
        photoId = in.readString();
    }

    public static final Parcelable.Creator<PhoneContacts> CREATOR = new Parcelable.Creator<PhoneContacts>() {
        @Override
        public PhoneContacts createFromParcel(Parcel in) {
            return new PhoneContacts(in);
        }

        @Override
        public PhoneContacts[] newArray(int size) {
            return new PhoneContacts[size];
        }
    };

    /**
     * Two entries are equal when both name and number match as strings, and ids and photo ids are
     * ignored. The other object's name and number must be non-null, or the comparison throws.
     */
    @Override
    public boolean equals(Object obj) {

            boolean isEqual = false;

            if (obj != null && obj instanceof PhoneContacts)
            {       boolean samePhoneNumber =  ((PhoneContacts) obj).getPhoneNumber().equals(phoneNumber);
                    boolean sameName =  ((PhoneContacts) obj).getName().equals(name);

                    if(samePhoneNumber && sameName) isEqual=true;
                    else isEqual=false;

                // Prints both numbers and the result to standard output on each comparison.
                System.out.println("1|2|3 - "+ ((PhoneContacts) obj).getPhoneNumber()+"|"+phoneNumber+"|"+isEqual);
            }

        return isEqual;
    }
}
