/*
 * Routes each model-level Realm operation for four entity classes to the generated proxy class for
 * that entity. Every dispatch method resolves a Class and compares it with equals against the four
 * entities, always in the same order. It then calls the matching static method on that entity's
 * proxy, and throws the exception from getMissingProxyClassException for any other class. Methods
 * that receive an object derive its class from the instance: a proxy's superclass, or the object's
 * own class. MODEL_CLASSES, the schema map and every branch list must name the same four classes.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data model mediator for the Library module.
 */
@RealmModule
class LibraryModuleMediator extends io.realm.internal.RealmProxyMediator {

    /**
     * Fixed set of entity classes this mediator handles. It is built once in the static block and
     * wrapped unmodifiable, so getModelClasses can return the same instance on every call without
     * callers being able to alter it.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(4);
        modelClasses.add(com.obriria.db.entity.AFAdsManagerConfiguration.class);
        modelClasses.add(com.obriria.db.entity.AFRatingConfiguration.class);
        modelClasses.add(com.obriria.db.entity.Action.class);
        modelClasses.add(com.obriria.db.entity.AFProductIdConfiguration.class);
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a fresh map on each call, with one entry per entity, each taken from that proxy's
     * getExpectedObjectSchemaInfo. A class added to MODEL_CLASSES without a matching put here
     * would be absent from this map.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(4);
        infoMap.put(com.obriria.db.entity.AFAdsManagerConfiguration.class, io.realm.com_obriria_db_entity_AFAdsManagerConfigurationRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.obriria.db.entity.AFRatingConfiguration.class, io.realm.com_obriria_db_entity_AFRatingConfigurationRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.obriria.db.entity.Action.class, io.realm.com_obriria_db_entity_ActionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.obriria.db.entity.AFProductIdConfiguration.class, io.realm.com_obriria_db_entity_AFProductIdConfigurationRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    /**
     * Calls checkClass before matching, then lets the chosen proxy build the column info from
     * schemaInfo. Matching uses equals on the exact class, so a subclass of an entity does not
     * select that entity's branch and ends at the exception.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        checkClass(clazz);

        if (clazz.equals(com.obriria.db.entity.AFAdsManagerConfiguration.class)) {
            return io.realm.com_obriria_db_entity_AFAdsManagerConfigurationRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.obriria.db.entity.AFRatingConfiguration.class)) {
            return io.realm.com_obriria_db_entity_AFRatingConfigurationRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.obriria.db.entity.Action.class)) {
            return io.realm.com_obriria_db_entity_ActionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.obriria.db.entity.AFProductIdConfiguration.class)) {
            return io.realm.com_obriria_db_entity_AFProductIdConfigurationRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // Reached for any class that is not one of the four; the exception object comes from
            // the inherited getMissingProxyClassException and is thrown here.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns a fixed literal per class rather than calling clazz.getSimpleName(). Renaming a Java
     * entity therefore leaves the returned name unchanged unless the literal here is edited as
     * well.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(com.obriria.db.entity.AFAdsManagerConfiguration.class)) {
            return "AFAdsManagerConfiguration";
        } else if (clazz.equals(com.obriria.db.entity.AFRatingConfiguration.class)) {
            return "AFRatingConfiguration";
        } else if (clazz.equals(com.obriria.db.entity.Action.class)) {
            return "Action";
        } else if (clazz.equals(com.obriria.db.entity.AFProductIdConfiguration.class)) {
            return "AFProductIdConfiguration";
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Stores realm, row, column info, the default-value flag and excluded fields in the calling
     * thread's object context from BaseRealm.objectContext. This happens before the proxy is
     * constructed, and the context is cleared again in finally.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // set runs before checkClass and before the class match. The finally block therefore
            // clears the context even when checkClass or the missing-proxy branch throws, so
            // nothing from this call stays in the thread's context after it returns or fails.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);

            if (clazz.equals(com.obriria.db.entity.AFAdsManagerConfiguration.class)) {
                return clazz.cast(new io.realm.com_obriria_db_entity_AFAdsManagerConfigurationRealmProxy());
            } else if (clazz.equals(com.obriria.db.entity.AFRatingConfiguration.class)) {
                return clazz.cast(new io.realm.com_obriria_db_entity_AFRatingConfigurationRealmProxy());
            } else if (clazz.equals(com.obriria.db.entity.Action.class)) {
                return clazz.cast(new io.realm.com_obriria_db_entity_ActionRealmProxy());
            } else if (clazz.equals(com.obriria.db.entity.AFProductIdConfiguration.class)) {
                return clazz.cast(new io.realm.com_obriria_db_entity_AFProductIdConfigurationRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            objectContext.clear();
        }
    }

    /**
     * Hands out the single unmodifiable set built in the static block, the same object on every
     * call.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Passes update and cache unchanged to the proxy's copyOrUpdate. Unlike createColumnInfo, no
     * checkClass call precedes the match, so an unsupported class is rejected only by the final
     * branch.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // Example: an object produced by newInstance for Action is an ActionRealmProxy whose
        // superclass is Action, so clazz is Action and the third branch runs. A plain Action built
        // with new is not a RealmObjectProxy, so getClass already gives Action. A null obj fails
        // with a NullPointerException at getClass.
        if (clazz.equals(com.obriria.db.entity.AFAdsManagerConfiguration.class)) {
            return clazz.cast(io.realm.com_obriria_db_entity_AFAdsManagerConfigurationRealmProxy.copyOrUpdate(realm, (com.obriria.db.entity.AFAdsManagerConfiguration) obj, update, cache));
        } else if (clazz.equals(com.obriria.db.entity.AFRatingConfiguration.class)) {
            return clazz.cast(io.realm.com_obriria_db_entity_AFRatingConfigurationRealmProxy.copyOrUpdate(realm, (com.obriria.db.entity.AFRatingConfiguration) obj, update, cache));
        } else if (clazz.equals(com.obriria.db.entity.Action.class)) {
            return clazz.cast(io.realm.com_obriria_db_entity_ActionRealmProxy.copyOrUpdate(realm, (com.obriria.db.entity.Action) obj, update, cache));
        } else if (clazz.equals(com.obriria.db.entity.AFProductIdConfiguration.class)) {
            return clazz.cast(io.realm.com_obriria_db_entity_AFProductIdConfigurationRealmProxy.copyOrUpdate(realm, (com.obriria.db.entity.AFProductIdConfiguration) obj, update, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Uses the same class resolution as copyOrUpdate, with no checkClass call; the caller's cache
     * map goes to the proxy's insert unchanged.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        if (clazz.equals(com.obriria.db.entity.AFAdsManagerConfiguration.class)) {
            io.realm.com_obriria_db_entity_AFAdsManagerConfigurationRealmProxy.insert(realm, (com.obriria.db.entity.AFAdsManagerConfiguration) object, cache);
        } else if (clazz.equals(com.obriria.db.entity.AFRatingConfiguration.class)) {
            io.realm.com_obriria_db_entity_AFRatingConfigurationRealmProxy.insert(realm, (com.obriria.db.entity.AFRatingConfiguration) object, cache);
        } else if (clazz.equals(com.obriria.db.entity.Action.class)) {
            io.realm.com_obriria_db_entity_ActionRealmProxy.insert(realm, (com.obriria.db.entity.Action) object, cache);
        } else if (clazz.equals(com.obriria.db.entity.AFProductIdConfiguration.class)) {
            io.realm.com_obriria_db_entity_AFProductIdConfigurationRealmProxy.insert(realm, (com.obriria.db.entity.AFProductIdConfiguration) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection using one cache, sized to the collection and shared by every
     * proxy call below. An empty collection skips the whole block, so nothing is inserted and no
     * class is resolved.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // The first element alone goes through the single-object overload, which leaves the
            // iterator positioned on the second element.
            if (clazz.equals(com.obriria.db.entity.AFAdsManagerConfiguration.class)) {
                io.realm.com_obriria_db_entity_AFAdsManagerConfigurationRealmProxy.insert(realm, (com.obriria.db.entity.AFAdsManagerConfiguration) object, cache);
            } else if (clazz.equals(com.obriria.db.entity.AFRatingConfiguration.class)) {
                io.realm.com_obriria_db_entity_AFRatingConfigurationRealmProxy.insert(realm, (com.obriria.db.entity.AFRatingConfiguration) object, cache);
            } else if (clazz.equals(com.obriria.db.entity.Action.class)) {
                io.realm.com_obriria_db_entity_ActionRealmProxy.insert(realm, (com.obriria.db.entity.Action) object, cache);
            } else if (clazz.equals(com.obriria.db.entity.AFProductIdConfiguration.class)) {
                io.realm.com_obriria_db_entity_AFProductIdConfigurationRealmProxy.insert(realm, (com.obriria.db.entity.AFProductIdConfiguration) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // All later elements go to the iterator overload of the first element's proxy, so the
            // collection is treated as holding only that class. Example: for three Action objects,
            // the first is inserted above and the iterator then carries the remaining two into
            // ActionRealmProxy.insert.
            if (iterator.hasNext()) {
                if (clazz.equals(com.obriria.db.entity.AFAdsManagerConfiguration.class)) {
                    io.realm.com_obriria_db_entity_AFAdsManagerConfigurationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.obriria.db.entity.AFRatingConfiguration.class)) {
                    io.realm.com_obriria_db_entity_AFRatingConfigurationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.obriria.db.entity.Action.class)) {
                    io.realm.com_obriria_db_entity_ActionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.obriria.db.entity.AFProductIdConfiguration.class)) {
                    io.realm.com_obriria_db_entity_AFProductIdConfigurationRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Single-object counterpart of insert: same class resolution, same pass-through cache, but
     * routed to each proxy's insertOrUpdate.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(com.obriria.db.entity.AFAdsManagerConfiguration.class)) {
            io.realm.com_obriria_db_entity_AFAdsManagerConfigurationRealmProxy.insertOrUpdate(realm, (com.obriria.db.entity.AFAdsManagerConfiguration) obj, cache);
        } else if (clazz.equals(com.obriria.db.entity.AFRatingConfiguration.class)) {
            io.realm.com_obriria_db_entity_AFRatingConfigurationRealmProxy.insertOrUpdate(realm, (com.obriria.db.entity.AFRatingConfiguration) obj, cache);
        } else if (clazz.equals(com.obriria.db.entity.Action.class)) {
            io.realm.com_obriria_db_entity_ActionRealmProxy.insertOrUpdate(realm, (com.obriria.db.entity.Action) obj, cache);
        } else if (clazz.equals(com.obriria.db.entity.AFProductIdConfiguration.class)) {
            io.realm.com_obriria_db_entity_AFProductIdConfigurationRealmProxy.insertOrUpdate(realm, (com.obriria.db.entity.AFProductIdConfiguration) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Mirrors the collection insert. Empty input does nothing; the first element picks the proxy
     * and goes through the single-object overload; any remaining elements reach that same proxy's
     * iterator overload through the shared iterator. All calls share one cache sized to
     * objects.size().
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            if (clazz.equals(com.obriria.db.entity.AFAdsManagerConfiguration.class)) {
                io.realm.com_obriria_db_entity_AFAdsManagerConfigurationRealmProxy.insertOrUpdate(realm, (com.obriria.db.entity.AFAdsManagerConfiguration) object, cache);
            } else if (clazz.equals(com.obriria.db.entity.AFRatingConfiguration.class)) {
                io.realm.com_obriria_db_entity_AFRatingConfigurationRealmProxy.insertOrUpdate(realm, (com.obriria.db.entity.AFRatingConfiguration) object, cache);
            } else if (clazz.equals(com.obriria.db.entity.Action.class)) {
                io.realm.com_obriria_db_entity_ActionRealmProxy.insertOrUpdate(realm, (com.obriria.db.entity.Action) object, cache);
            } else if (clazz.equals(com.obriria.db.entity.AFProductIdConfiguration.class)) {
                io.realm.com_obriria_db_entity_AFProductIdConfigurationRealmProxy.insertOrUpdate(realm, (com.obriria.db.entity.AFProductIdConfiguration) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            if (iterator.hasNext()) {
                if (clazz.equals(com.obriria.db.entity.AFAdsManagerConfiguration.class)) {
                    io.realm.com_obriria_db_entity_AFAdsManagerConfigurationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.obriria.db.entity.AFRatingConfiguration.class)) {
                    io.realm.com_obriria_db_entity_AFRatingConfigurationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.obriria.db.entity.Action.class)) {
                    io.realm.com_obriria_db_entity_ActionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.obriria.db.entity.AFProductIdConfiguration.class)) {
                    io.realm.com_obriria_db_entity_AFProductIdConfigurationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Checks the class, then hands json and the update flag to the proxy, which builds or updates
     * the object. A JSONException raised inside the proxy propagates to the caller unchanged.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        checkClass(clazz);

        if (clazz.equals(com.obriria.db.entity.AFAdsManagerConfiguration.class)) {
            return clazz.cast(io.realm.com_obriria_db_entity_AFAdsManagerConfigurationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.obriria.db.entity.AFRatingConfiguration.class)) {
            return clazz.cast(io.realm.com_obriria_db_entity_AFRatingConfigurationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.obriria.db.entity.Action.class)) {
            return clazz.cast(io.realm.com_obriria_db_entity_ActionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.obriria.db.entity.AFProductIdConfiguration.class)) {
            return clazz.cast(io.realm.com_obriria_db_entity_AFProductIdConfigurationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Stream counterpart of the JSON object path: after checkClass the reader goes straight to the
     * proxy, and IOException from reading propagates. This path takes no update flag.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        checkClass(clazz);

        if (clazz.equals(com.obriria.db.entity.AFAdsManagerConfiguration.class)) {
            return clazz.cast(io.realm.com_obriria_db_entity_AFAdsManagerConfigurationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.obriria.db.entity.AFRatingConfiguration.class)) {
            return clazz.cast(io.realm.com_obriria_db_entity_AFRatingConfigurationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.obriria.db.entity.Action.class)) {
            return clazz.cast(io.realm.com_obriria_db_entity_ActionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.obriria.db.entity.AFProductIdConfiguration.class)) {
            return clazz.cast(io.realm.com_obriria_db_entity_AFProductIdConfigurationRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Takes getSuperclass without an instanceof check, so realmObject is expected to be a proxy
     * instance, such as one from newInstance, whose superclass is the entity. The literal 0 is
     * passed as the depth of the object being copied, while maxDepth and cache are forwarded
     * unchanged.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
            // This cast is correct because realmObject is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

            if (clazz.equals(com.obriria.db.entity.AFAdsManagerConfiguration.class)) {
                return clazz.cast(io.realm.com_obriria_db_entity_AFAdsManagerConfigurationRealmProxy.createDetachedCopy((com.obriria.db.entity.AFAdsManagerConfiguration) realmObject, 0, maxDepth, cache));
            } else if (clazz.equals(com.obriria.db.entity.AFRatingConfiguration.class)) {
                return clazz.cast(io.realm.com_obriria_db_entity_AFRatingConfigurationRealmProxy.createDetachedCopy((com.obriria.db.entity.AFRatingConfiguration) realmObject, 0, maxDepth, cache));
            } else if (clazz.equals(com.obriria.db.entity.Action.class)) {
                return clazz.cast(io.realm.com_obriria_db_entity_ActionRealmProxy.createDetachedCopy((com.obriria.db.entity.Action) realmObject, 0, maxDepth, cache));
            } else if (clazz.equals(com.obriria.db.entity.AFProductIdConfiguration.class)) {
                return clazz.cast(io.realm.com_obriria_db_entity_AFProductIdConfigurationRealmProxy.createDetachedCopy((com.obriria.db.entity.AFProductIdConfiguration) realmObject, 0, maxDepth, cache));
            } else {
                throw getMissingProxyClassException(clazz);
            }
    }

    /**
     * Always returns true; it takes no input and reads no state.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
