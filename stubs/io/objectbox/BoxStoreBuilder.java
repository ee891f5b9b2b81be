// Stand-in for ObjectBox on machines without its native library (Arm); keeps entities in memory
// for the process. Used only by the arm-store profile; elsewhere the served io.objectbox jars are.
package io.objectbox;

import android.content.Context;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Collects the model and the entities, then opens the store. */
public class BoxStoreBuilder {
    final byte[] model;
    final List<EntityInfo<?>> entityInfoList = new ArrayList<>();
    File directory;

    public BoxStoreBuilder(byte[] model) {
        if (model == null) {
            throw new IllegalArgumentException("Model may not be null");
        }
        this.model = model;
    }

    public void entity(EntityInfo<?> entityInfo) {
        entityInfoList.add(entityInfo);
    }

    /** Places the store in the app's files folder, as ObjectBox does ("objectbox/objectbox"). */
    public BoxStoreBuilder androidContext(Object context) {
        if (context == null) {
            throw new NullPointerException("Context may not be null");
        }
        if (!(context instanceof Context)) {
            throw new IllegalArgumentException("Given context is no Android context");
        }
        File filesDir = ((Context) context).getFilesDir();
        directory = new File(new File(filesDir, "objectbox"), "objectbox");
        return this;
    }

    public BoxStore build() {
        if (directory == null) {
            directory = new File(new File("objectbox"), "objectbox");
        }
        return new BoxStore(this);
    }
}
