package app.field;

/** Kinds of typed tag fields. */
public enum FieldType{
   /**
    * The only constant; TypedField.getType returns values of this enum.
    */
   MIX_ARTIST
}
