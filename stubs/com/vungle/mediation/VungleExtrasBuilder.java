// Stand-in for the Vungle mediation adapter's extras builder: no extras are set.
package com.vungle.mediation;

import android.os.Bundle;

public class VungleExtrasBuilder {

    public Bundle build() {
        return new Bundle();
    }
}
