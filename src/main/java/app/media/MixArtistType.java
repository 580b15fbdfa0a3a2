/*
 * TypedField subclass that reports the MIX_ARTIST field type and always returns the fixed string
 * in MIX_ARTIST_TYPE as its value.
 */
package app.media;

import app.field.FieldType;

final class MixArtistType extends TypedField{
    private static final String MIX_ARTIST_TYPE = "mix_artist";

    @Override
    protected final FieldType getType() {
        return FieldType.MIX_ARTIST;
    }

    @Override
    protected final Object getValue() {
        return MIX_ARTIST_TYPE;
    }
}
