/*
 * Defers a coordinate handoff: it captures a parent two-argument callback and an optional latitude
 * and longitude, and when invoke() runs it passes those three to an AddressFormScreenKt function
 * picked by the integer given at construction, with 0 choosing applyCoordinates and every other
 * value choosing forwardCoordinates.
 */
package co.brivedex.imis.feature.addresses.ui;

public final class AddressCoordinateProvider implements bf.a_2 {
    // Selects which coordinate handler invoke() forwards to.
    public final int $switching_field;
    public final bf.e_2 $parentLambda;
    /**
     * Boxed Double, so either coordinate may be null; invoke() hands it on as is.
     */
    public final Double $latitude;
    public final Double $longitude;

    public AddressCoordinateProvider(bf.e_2 parentLambda, Double latitude, Double longitude, int switchingField) {
        this.$switching_field = switchingField;
        this.$parentLambda = parentLambda;
        this.$latitude = latitude;
        this.$longitude = longitude;
    }

    @Override
    public final Object invoke() {
        switch (this.$switching_field) {
            case 0:
                {
                    Double latitude = this.$latitude;
                    Double longitude = this.$longitude;
                    return AddressFormScreenKt.applyCoordinates(this.$parentLambda, latitude, longitude);
                }
            default:
                {
                    Double latitude = this.$latitude;
                    Double longitude = this.$longitude;
                    return AddressFormScreenKt.forwardCoordinates(this.$parentLambda, latitude, longitude);
                }
        }
    }
}
