// Stand-in for the Vungle mediation adapter: named only as the key of a request's network extras.
package com.vungle.mediation;

public class VungleAdapter {
}
