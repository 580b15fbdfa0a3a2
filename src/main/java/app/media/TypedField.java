package app.media;

import app.field.FieldType;

/** A tag field that knows its own type and value. */
abstract class TypedField{
    /**
     * The class is package-private, so every subclass sits in app.media.
     */
    protected abstract FieldType getType();
    
    protected abstract Object getValue();
}
