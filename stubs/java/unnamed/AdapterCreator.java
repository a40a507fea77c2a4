// Stand-in for the Google Mobile Ads SDK's mediation adapter creator (plain stand-in).
package unnamed;

public final class AdapterCreator {
}
