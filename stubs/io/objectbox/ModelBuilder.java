// Stand-in for ObjectBox on machines without its native library (Arm); keeps entities in memory
// for the process. Used only by the arm-store profile; elsewhere the served io.objectbox jars are.
package io.objectbox;

import java.nio.charset.StandardCharsets;

/**
 * Builds the model that MyObjectBox hands to BoxStoreBuilder. The real model is a FlatBuffers
 * blob; here it is lines of text that BoxStore reads back:
 * {@code E <name> <id>}, {@code P <name> <id> <flags>} and {@code R <name> <id> <targetId>}.
 */
public class ModelBuilder {
    private final StringBuilder model = new StringBuilder();
    private boolean entityOpen;

    public ModelBuilder lastEntityId(int id, long uid) {
        return this;
    }

    public ModelBuilder lastIndexId(int id, long uid) {
        return this;
    }

    public ModelBuilder lastRelationId(int id, long uid) {
        return this;
    }

    public EntityBuilder entity(String name) {
        if (entityOpen) {
            throw new IllegalStateException("Previous entity not finished: call entityDone()");
        }
        entityOpen = true;
        return new EntityBuilder(name);
    }

    public byte[] build() {
        if (entityOpen) {
            throw new IllegalStateException("Entity not finished: call entityDone()");
        }
        return model.toString().getBytes(StandardCharsets.UTF_8);
    }

    public class EntityBuilder {
        private final String name;
        private final StringBuilder lines = new StringBuilder();
        private int id;
        private PropertyBuilder openProperty;

        EntityBuilder(String name) {
            this.name = name;
        }

        public EntityBuilder id(int id, long uid) {
            this.id = id;
            return this;
        }

        public EntityBuilder lastPropertyId(int id, long uid) {
            return this;
        }

        public EntityBuilder flags(int flags) {
            return this;
        }

        public PropertyBuilder property(String name, int type) {
            finishProperty();
            openProperty = new PropertyBuilder(name);
            return openProperty;
        }

        public EntityBuilder relation(String name, int relationId, long relationUid,
                int targetEntityId, long targetEntityUid) {
            finishProperty();
            lines.append("R ").append(name).append(' ').append(relationId).append(' ')
                    .append(targetEntityId).append('\n');
            return this;
        }

        public ModelBuilder entityDone() {
            finishProperty();
            if (id == 0) {
                throw new IllegalStateException("Entity " + name + " has no id");
            }
            model.append("E ").append(name).append(' ').append(id).append('\n').append(lines);
            entityOpen = false;
            return ModelBuilder.this;
        }

        private void finishProperty() {
            if (openProperty != null) {
                if (openProperty.id == 0) {
                    throw new IllegalStateException("Property " + openProperty.name + " has no id");
                }
                lines.append("P ").append(openProperty.name).append(' ').append(openProperty.id)
                        .append(' ').append(openProperty.flags).append('\n');
                openProperty = null;
            }
        }
    }

    public class PropertyBuilder {
        private final String name;
        private int id;
        private int flags;

        PropertyBuilder(String name) {
            this.name = name;
        }

        public PropertyBuilder id(int id, long uid) {
            this.id = id;
            return this;
        }

        public PropertyBuilder flags(int flags) {
            this.flags = flags;
            return this;
        }
    }
}
