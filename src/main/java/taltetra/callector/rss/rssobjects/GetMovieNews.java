/*
 * Maps an RSS feed into objects with the Simple XML library: item elements under the rss root's
 * channel become Item objects holding title, link, pubDate, description and an enclosure url.
 * After each item is read, validate() rejects it if the url is missing. getTrailerId() then
 * derives a short id from that url.
 */
package taltetra.callector.rss.rssobjects;

import android.util.Log;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Validate;
import org.simpleframework.xml.core.ValueRequiredException;

@Root(name = "rss", strict = false)
public class GetMovieNews {

    /**
     * Inline list, so each item element directly inside channel is collected without a wrapper
     * element; the non-strict roots skip other elements.
     */
    @ElementList(inline = true, entry = "item")
    @Path(value = "channel")
    public ArrayList<Item> items;

    @Override
    public String toString() {
        return "GetMovieNews{" +
                "items=" + items +
                '}';
    }

    @Root(name = "item", strict = false)
    public static class Item {

        @Element(required = false)
        public String title;

        /**
         * Read from the url attribute of the item's enclosure child element.
         */
        @Attribute
        @Path(value = "enclosure")
        public String url;

        /**
         * Required by default, so an item lacking link, pubDate or description fails the whole
         * parse.
         */
        @Element
        public String link;

        @Element
        public String pubDate;

        @Element
        public String description;

        public boolean isTrailer;

        /**
         * Simple checks no required value under a path element that is missing altogether, so the
         * required url is checked here once the item is read.
         */
        @Validate
        public void validate() throws ValueRequiredException {
            if (url == null) {
                throw new ValueRequiredException("Item has no enclosure url: %s", this);
            }
        }

        /**
         * Relies on validate() having ensured url is non-null. Drops the fixed CDN prefix, then
         * keeps only the text before the first underscore, e.g. prefix + "abc_123.jpg" gives
         * "abc". With no underscore, the whole remainder is returned.
         */
        public String getTrailerId() {
            String id = url.replace("http://cdn.movieweb.com/video.img/","");

            int index = id.indexOf("_");
            Log.d("aa","getTrailerId:1 " + id);
            if(index != -1){
                Log.d("aa","getTrailerId:2 " + id);
                try {
                    id = id.substring(0,index);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
            Log.d("aa","getTrailerId:3 " + id);
            return id;
        }

        @Override
        public String toString() {
            return "Item{" +
                    "title='" + title + '\'' +
                    ", url='" + url + '\'' +
                    ", link='" + link + '\'' +
                    ", pubDate='" + pubDate + '\'' +
                    ", description='" + description + '\'' +
                    '}';
        }
    }
}
