// Stand-in for Firestore's DocumentSnapshot: toObject fills a new object's fields from the
// document's fields of the same names.
package unnamed;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class FetchedDocument {

    private final StoredDocument document;

    FetchedDocument(StoredDocument document) {
        this.document = document;
    }

    public <T> T toObject(Class<T> type) {
        try {
            T object = type.getDeclaredConstructor().newInstance();
            // Every declared field, private ones included, is set directly by reflection, with no
            // setters or @PropertyName, whereas Firestore maps only public fields and setters.
            for (Field field : type.getDeclaredFields()) {
                Object value = document.fields.opt(field.getName());
                if (value == null || value == JSONObject.NULL || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                Class<?> t = field.getType();
                if (t == int.class || t == Integer.class) {
                    value = ((Number) value).intValue();
                } else if (t == long.class || t == Long.class) {
                    value = ((Number) value).longValue();
                } else if (t == double.class || t == Double.class) {
                    value = ((Number) value).doubleValue();
                }
                field.setAccessible(true);
                field.set(object, value);
            }
            return object;
        } catch (ReflectiveOperationException | ClassCastException | IllegalArgumentException e) {
            throw new RemoteStoreException("Could not map document " + document.id + " to " + type.getName() + ": " + e);
        }
    }
}
