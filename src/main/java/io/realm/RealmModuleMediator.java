/*
 * Routes each per-model operation of the Realm library for a fixed set of six model classes to the
 * matching proxy class. Each method first works out the model class, either from an argument or
 * from the object's runtime type. It then walks an if/else chain that calls the proxy's static
 * helper of the same name, or throws the exception from getMissingProxyClassException for any
 * class outside the set. MODEL_CLASSES, the schema map, the simple names and every dispatch chain
 * list the same six classes, so adding or removing a model means editing all of them together.
 * Bulk inserts share one cache map per call and route the whole collection by its first element.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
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
 * The class has default access, so only types in the io.realm package can refer to it by name.
 */
@RealmModule
class RealmModuleMediator extends RealmProxyMediator {

    /**
     * Fixed membership of the module, built once when the class loads and shared by every call to
     * getModelClasses; each if/else chain below mirrors exactly this list.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // Initial capacity 6 matches the six classes added below; a HashSet keeps no iteration
        // order, so callers must not rely on the order in which classes come back.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(6);
        modelClasses.add(renrano.driverapplication.common.database.realm_modules.RealmMessages.class);
        modelClasses.add(renrano.driverapplication.common.database.realm_modules.RealmFeature.class);
        modelClasses.add(renrano.driverapplication.common.database.realm_modules.RealmLocationSettings.class);
        modelClasses.add(renrano.driverapplication.shuttle.model.RealmLatLng.class);
        modelClasses.add(renrano.driverapplication.common.database.realm_modules.RealmTargetView.class);
        modelClasses.add(renrano.driverapplication.common.database.realm_modules.RealmCompany.class);
        // Because the set is wrapped in Collections.unmodifiableSet, any add or remove on it
        // throws UnsupportedOperationException, so no caller can change the shared static set.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a fresh map on every call, pairing each model class with the schema description its
     * proxy reports; a caller may alter the returned map without affecting later calls.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // One put per model class, keyed by the same class objects as MODEL_CLASSES; each value is
        // whatever that proxy's static getExpectedObjectSchemaInfo returns.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> map = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(6);
        map.put(renrano.driverapplication.common.database.realm_modules.RealmMessages.class, renrano_driverapplication_common_database_realm_modules_RealmMessagesRealmProxy.getExpectedObjectSchemaInfo());
        map.put(renrano.driverapplication.common.database.realm_modules.RealmFeature.class, renrano_driverapplication_common_database_realm_modules_RealmFeatureRealmProxy.getExpectedObjectSchemaInfo());
        map.put(renrano.driverapplication.common.database.realm_modules.RealmLocationSettings.class, renrano_driverapplication_common_database_realm_modules_RealmLocationSettingsRealmProxy.getExpectedObjectSchemaInfo());
        map.put(renrano.driverapplication.shuttle.model.RealmLatLng.class, renrano_driverapplication_shuttle_model_RealmLatLngRealmProxy.getExpectedObjectSchemaInfo());
        map.put(renrano.driverapplication.common.database.realm_modules.RealmTargetView.class, renrano_driverapplication_common_database_realm_modules_RealmTargetViewRealmProxy.getExpectedObjectSchemaInfo());
        map.put(renrano.driverapplication.common.database.realm_modules.RealmCompany.class, renrano_driverapplication_common_database_realm_modules_RealmCompanyRealmProxy.getExpectedObjectSchemaInfo());
        return map;
    }

    /**
     * Returns the column metadata for one model class, built by that class's proxy from the given
     * schemaInfo. copyOrUpdate later casts column info read from the realm's schema to each
     * proxy's own subtype, such as RealmMessagesColumnInfo, so the two must agree.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // The inherited checkClass runs before the chain, so its checks apply ahead of any proxy
        // call; a class that passes it but is not listed below still reaches the final throw.
        checkClass(clazz);

        if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmMessages.class)) {
            return renrano_driverapplication_common_database_realm_modules_RealmMessagesRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmFeature.class)) {
            return renrano_driverapplication_common_database_realm_modules_RealmFeatureRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmLocationSettings.class)) {
            return renrano_driverapplication_common_database_realm_modules_RealmLocationSettingsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(renrano.driverapplication.shuttle.model.RealmLatLng.class)) {
            return renrano_driverapplication_shuttle_model_RealmLatLngRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmTargetView.class)) {
            return renrano_driverapplication_common_database_realm_modules_RealmTargetViewRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmCompany.class)) {
            return renrano_driverapplication_common_database_realm_modules_RealmCompanyRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // Reached for any class other than the six; the exception is built by
            // getMissingProxyClassException and thrown here, not returned.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns a fixed string literal per class rather than reading the name by reflection, after
     * the same checkClass step as createColumnInfo.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmMessages.class)) {
            return "RealmMessages";
        } else if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmFeature.class)) {
            return "RealmFeature";
        } else if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmLocationSettings.class)) {
            return "RealmLocationSettings";
        } else if (clazz.equals(renrano.driverapplication.shuttle.model.RealmLatLng.class)) {
            // Example: RealmLatLng lives in a different package from the other five classes, yet
            // the result is just "RealmLatLng"; the package never appears in the returned name.
            return "RealmLatLng";
        } else if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmTargetView.class)) {
            return "RealmTargetView";
        } else if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmCompany.class)) {
            return "RealmCompany";
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds a proxy object for one row. The row, column info, default-value flag and excluded
     * fields are stored in the object context first, then the proxy's no-argument constructor is
     * called, so anything that constructor reads must already be in that context.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // objectContext.get() supplies the holder that receives this call's values; the same
        // holder is emptied again in the finally block.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // baseRealm arrives as Object and is cast to BaseRealm here. A caller passing another
            // type gets a ClassCastException before any proxy exists, and the finally block still
            // runs.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // checkClass sits inside the try, so even when it rejects the class, the context
            // filled on the line above is cleared.
            checkClass(clazz);

            if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmMessages.class)) {
                // clazz.cast checks at run time that the new proxy is an instance of the requested
                // model class and returns it typed as E.
                return clazz.cast(new renrano_driverapplication_common_database_realm_modules_RealmMessagesRealmProxy());
            } else if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmFeature.class)) {
                return clazz.cast(new renrano_driverapplication_common_database_realm_modules_RealmFeatureRealmProxy());
            } else if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmLocationSettings.class)) {
                return clazz.cast(new renrano_driverapplication_common_database_realm_modules_RealmLocationSettingsRealmProxy());
            } else if (clazz.equals(renrano.driverapplication.shuttle.model.RealmLatLng.class)) {
                return clazz.cast(new renrano_driverapplication_shuttle_model_RealmLatLngRealmProxy());
            } else if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmTargetView.class)) {
                return clazz.cast(new renrano_driverapplication_common_database_realm_modules_RealmTargetViewRealmProxy());
            } else if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmCompany.class)) {
                return clazz.cast(new renrano_driverapplication_common_database_realm_modules_RealmCompanyRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing in finally keeps this call's row and column info out of any later use of
            // the same context, whether the proxy was built or an exception was thrown.
            objectContext.clear();
        }
    }

    /**
     * Returns the single shared unmodifiable set, not a copy, so repeated calls yield the same
     * object.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Hands an object to its proxy's copyOrUpdate together with the column info that the realm's
     * schema holds for that class; update, cache and flags pass through unchanged. Unlike
     * createColumnInfo, no checkClass call is made here, so an unknown class fails only at the
     * final throw.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // Example: for a RealmCompany proxy object, instanceof RealmObjectProxy is true and
        // getSuperclass() yields RealmCompany.class, so the last branch is taken; a plain
        // RealmCompany object gives RealmCompany.class directly and takes the same branch.
        if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmMessages.class)) {
            // The column info is fetched from realm.getSchema() on each call and cast to the
            // proxy's own ColumnInfo subtype; a schema entry of any other subtype would make this
            // cast throw.
            return clazz.cast(renrano_driverapplication_common_database_realm_modules_RealmMessagesRealmProxy.copyOrUpdate(realm, (renrano_driverapplication_common_database_realm_modules_RealmMessagesRealmProxy.RealmMessagesColumnInfo) realm.getSchema().getColumnInfo(renrano.driverapplication.common.database.realm_modules.RealmMessages.class), (renrano.driverapplication.common.database.realm_modules.RealmMessages) obj, update, cache, flags));
        } else if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmFeature.class)) {
            return clazz.cast(renrano_driverapplication_common_database_realm_modules_RealmFeatureRealmProxy.copyOrUpdate(realm, (renrano_driverapplication_common_database_realm_modules_RealmFeatureRealmProxy.RealmFeatureColumnInfo) realm.getSchema().getColumnInfo(renrano.driverapplication.common.database.realm_modules.RealmFeature.class), (renrano.driverapplication.common.database.realm_modules.RealmFeature) obj, update, cache, flags));
        } else if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmLocationSettings.class)) {
            return clazz.cast(renrano_driverapplication_common_database_realm_modules_RealmLocationSettingsRealmProxy.copyOrUpdate(realm, (renrano_driverapplication_common_database_realm_modules_RealmLocationSettingsRealmProxy.RealmLocationSettingsColumnInfo) realm.getSchema().getColumnInfo(renrano.driverapplication.common.database.realm_modules.RealmLocationSettings.class), (renrano.driverapplication.common.database.realm_modules.RealmLocationSettings) obj, update, cache, flags));
        } else if (clazz.equals(renrano.driverapplication.shuttle.model.RealmLatLng.class)) {
            return clazz.cast(renrano_driverapplication_shuttle_model_RealmLatLngRealmProxy.copyOrUpdate(realm, (renrano_driverapplication_shuttle_model_RealmLatLngRealmProxy.RealmLatLngColumnInfo) realm.getSchema().getColumnInfo(renrano.driverapplication.shuttle.model.RealmLatLng.class), (renrano.driverapplication.shuttle.model.RealmLatLng) obj, update, cache, flags));
        } else if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmTargetView.class)) {
            return clazz.cast(renrano_driverapplication_common_database_realm_modules_RealmTargetViewRealmProxy.copyOrUpdate(realm, (renrano_driverapplication_common_database_realm_modules_RealmTargetViewRealmProxy.RealmTargetViewColumnInfo) realm.getSchema().getColumnInfo(renrano.driverapplication.common.database.realm_modules.RealmTargetView.class), (renrano.driverapplication.common.database.realm_modules.RealmTargetView) obj, update, cache, flags));
        } else if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmCompany.class)) {
            return clazz.cast(renrano_driverapplication_common_database_realm_modules_RealmCompanyRealmProxy.copyOrUpdate(realm, (renrano_driverapplication_common_database_realm_modules_RealmCompanyRealmProxy.RealmCompanyColumnInfo) realm.getSchema().getColumnInfo(renrano.driverapplication.common.database.realm_modules.RealmCompany.class), (renrano.driverapplication.common.database.realm_modules.RealmCompany) obj, update, cache, flags));
        } else {
            // Any class not matched above, including one that is only a further subclass of a
            // model class, ends here because the chain compares with equals, not with
            // isAssignableFrom.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Writes one object through its proxy's static insert. The caller-supplied cache is passed on
     * and not replaced here, so one map can span several insert calls.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        // The cast of object to the model type cannot fail in a matched branch, because object is
        // an instance either of clazz itself or of a subclass whose superclass is clazz.
        if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmMessages.class)) {
            renrano_driverapplication_common_database_realm_modules_RealmMessagesRealmProxy.insert(realm, (renrano.driverapplication.common.database.realm_modules.RealmMessages) object, cache);
        } else if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmFeature.class)) {
            renrano_driverapplication_common_database_realm_modules_RealmFeatureRealmProxy.insert(realm, (renrano.driverapplication.common.database.realm_modules.RealmFeature) object, cache);
        } else if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmLocationSettings.class)) {
            renrano_driverapplication_common_database_realm_modules_RealmLocationSettingsRealmProxy.insert(realm, (renrano.driverapplication.common.database.realm_modules.RealmLocationSettings) object, cache);
        } else if (clazz.equals(renrano.driverapplication.shuttle.model.RealmLatLng.class)) {
            renrano_driverapplication_shuttle_model_RealmLatLngRealmProxy.insert(realm, (renrano.driverapplication.shuttle.model.RealmLatLng) object, cache);
        } else if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmTargetView.class)) {
            renrano_driverapplication_common_database_realm_modules_RealmTargetViewRealmProxy.insert(realm, (renrano.driverapplication.common.database.realm_modules.RealmTargetView) object, cache);
        } else if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmCompany.class)) {
            renrano_driverapplication_common_database_realm_modules_RealmCompanyRealmProxy.insert(realm, (renrano.driverapplication.common.database.realm_modules.RealmCompany) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection by routing every element through the class of the first one. That
     * element goes to the single-object insert, and the rest of the iterator goes to the proxy's
     * iterator-based insert, so the elements are expected to share one model class. An empty
     * collection writes nothing and throws nothing, because all the work sits behind
     * iterator.hasNext().
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // One cache, sized to the collection, is created per call and shared by the first-element
        // insert and the remaining-iterator insert, so both halves see the same map; it is created
        // even when the collection is empty.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmMessages.class)) {
                renrano_driverapplication_common_database_realm_modules_RealmMessagesRealmProxy.insert(realm, (renrano.driverapplication.common.database.realm_modules.RealmMessages) object, cache);
            } else if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmFeature.class)) {
                renrano_driverapplication_common_database_realm_modules_RealmFeatureRealmProxy.insert(realm, (renrano.driverapplication.common.database.realm_modules.RealmFeature) object, cache);
            } else if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmLocationSettings.class)) {
                renrano_driverapplication_common_database_realm_modules_RealmLocationSettingsRealmProxy.insert(realm, (renrano.driverapplication.common.database.realm_modules.RealmLocationSettings) object, cache);
            } else if (clazz.equals(renrano.driverapplication.shuttle.model.RealmLatLng.class)) {
                renrano_driverapplication_shuttle_model_RealmLatLngRealmProxy.insert(realm, (renrano.driverapplication.shuttle.model.RealmLatLng) object, cache);
            } else if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmTargetView.class)) {
                renrano_driverapplication_common_database_realm_modules_RealmTargetViewRealmProxy.insert(realm, (renrano.driverapplication.common.database.realm_modules.RealmTargetView) object, cache);
            } else if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmCompany.class)) {
                renrano_driverapplication_common_database_realm_modules_RealmCompanyRealmProxy.insert(realm, (renrano.driverapplication.common.database.realm_modules.RealmCompany) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // The same iterator, already advanced past the first element, is handed on, so the
            // proxy continues from the second element; a one-element collection stops here.
            // Example: with three RealmFeature objects, the first goes through the single-object
            // insert above and the other two through RealmFeatureRealmProxy.insert with the
            // iterator.
            if (iterator.hasNext()) {
                // insert the rest accessing the iterator past the first element
                if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmMessages.class)) {
                    // Each proxy receives the iterator typed for any RealmModel and does the
                    // per-element work itself.
                    renrano_driverapplication_common_database_realm_modules_RealmMessagesRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmFeature.class)) {
                    renrano_driverapplication_common_database_realm_modules_RealmFeatureRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmLocationSettings.class)) {
                    renrano_driverapplication_common_database_realm_modules_RealmLocationSettingsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(renrano.driverapplication.shuttle.model.RealmLatLng.class)) {
                    renrano_driverapplication_shuttle_model_RealmLatLngRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmTargetView.class)) {
                    renrano_driverapplication_common_database_realm_modules_RealmTargetViewRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmCompany.class)) {
                    renrano_driverapplication_common_database_realm_modules_RealmCompanyRealmProxy.insert(realm, iterator, cache);
                } else {
                    // For a class the first chain rejected, this point is never reached, since
                    // that chain already threw; it remains the default branch of the second chain.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Same routing as the single-object insert, but calls each proxy's insertOrUpdate, with obj
     * and the caller's cache passed through unchanged.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmMessages.class)) {
            renrano_driverapplication_common_database_realm_modules_RealmMessagesRealmProxy.insertOrUpdate(realm, (renrano.driverapplication.common.database.realm_modules.RealmMessages) obj, cache);
        } else if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmFeature.class)) {
            renrano_driverapplication_common_database_realm_modules_RealmFeatureRealmProxy.insertOrUpdate(realm, (renrano.driverapplication.common.database.realm_modules.RealmFeature) obj, cache);
        } else if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmLocationSettings.class)) {
            renrano_driverapplication_common_database_realm_modules_RealmLocationSettingsRealmProxy.insertOrUpdate(realm, (renrano.driverapplication.common.database.realm_modules.RealmLocationSettings) obj, cache);
        } else if (clazz.equals(renrano.driverapplication.shuttle.model.RealmLatLng.class)) {
            renrano_driverapplication_shuttle_model_RealmLatLngRealmProxy.insertOrUpdate(realm, (renrano.driverapplication.shuttle.model.RealmLatLng) obj, cache);
        } else if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmTargetView.class)) {
            renrano_driverapplication_common_database_realm_modules_RealmTargetViewRealmProxy.insertOrUpdate(realm, (renrano.driverapplication.common.database.realm_modules.RealmTargetView) obj, cache);
        } else if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmCompany.class)) {
            renrano_driverapplication_common_database_realm_modules_RealmCompanyRealmProxy.insertOrUpdate(realm, (renrano.driverapplication.common.database.realm_modules.RealmCompany) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Collection form of insertOrUpdate. It has the same first-element routing, the same per-call
     * shared cache and the same silent return on an empty collection as the collection insert
     * above.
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

            if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmMessages.class)) {
                renrano_driverapplication_common_database_realm_modules_RealmMessagesRealmProxy.insertOrUpdate(realm, (renrano.driverapplication.common.database.realm_modules.RealmMessages) object, cache);
            } else if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmFeature.class)) {
                renrano_driverapplication_common_database_realm_modules_RealmFeatureRealmProxy.insertOrUpdate(realm, (renrano.driverapplication.common.database.realm_modules.RealmFeature) object, cache);
            } else if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmLocationSettings.class)) {
                renrano_driverapplication_common_database_realm_modules_RealmLocationSettingsRealmProxy.insertOrUpdate(realm, (renrano.driverapplication.common.database.realm_modules.RealmLocationSettings) object, cache);
            } else if (clazz.equals(renrano.driverapplication.shuttle.model.RealmLatLng.class)) {
                renrano_driverapplication_shuttle_model_RealmLatLngRealmProxy.insertOrUpdate(realm, (renrano.driverapplication.shuttle.model.RealmLatLng) object, cache);
            } else if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmTargetView.class)) {
                renrano_driverapplication_common_database_realm_modules_RealmTargetViewRealmProxy.insertOrUpdate(realm, (renrano.driverapplication.common.database.realm_modules.RealmTargetView) object, cache);
            } else if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmCompany.class)) {
                renrano_driverapplication_common_database_realm_modules_RealmCompanyRealmProxy.insertOrUpdate(realm, (renrano.driverapplication.common.database.realm_modules.RealmCompany) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // As in the collection insert, the iterator is already past the first element, so only
            // the second and later elements reach the proxy's iterator-based insertOrUpdate.
            if (iterator.hasNext()) {
                // insert the rest accessing the iterator past the first element
                if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmMessages.class)) {
                    renrano_driverapplication_common_database_realm_modules_RealmMessagesRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmFeature.class)) {
                    renrano_driverapplication_common_database_realm_modules_RealmFeatureRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmLocationSettings.class)) {
                    renrano_driverapplication_common_database_realm_modules_RealmLocationSettingsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(renrano.driverapplication.shuttle.model.RealmLatLng.class)) {
                    renrano_driverapplication_shuttle_model_RealmLatLngRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmTargetView.class)) {
                    renrano_driverapplication_common_database_realm_modules_RealmTargetViewRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmCompany.class)) {
                    renrano_driverapplication_common_database_realm_modules_RealmCompanyRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Creates or updates one object of the requested class from a JSONObject, passing update
     * through to the proxy. A JSONException from the proxy reaches the caller unchanged, and the
     * result is cast back to E with clazz.cast.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // As in createColumnInfo, the inherited check runs before any proxy sees the JSON.
        checkClass(clazz);

        if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmMessages.class)) {
            return clazz.cast(renrano_driverapplication_common_database_realm_modules_RealmMessagesRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmFeature.class)) {
            return clazz.cast(renrano_driverapplication_common_database_realm_modules_RealmFeatureRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmLocationSettings.class)) {
            return clazz.cast(renrano_driverapplication_common_database_realm_modules_RealmLocationSettingsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(renrano.driverapplication.shuttle.model.RealmLatLng.class)) {
            return clazz.cast(renrano_driverapplication_shuttle_model_RealmLatLngRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmTargetView.class)) {
            return clazz.cast(renrano_driverapplication_common_database_realm_modules_RealmTargetViewRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmCompany.class)) {
            return clazz.cast(renrano_driverapplication_common_database_realm_modules_RealmCompanyRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds one object of the requested class by reading from an android.util.JsonReader. Unlike
     * the JSONObject variant, it takes no update flag, and an IOException from the proxy reaches
     * the caller unchanged.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // The class is checked before the reader is handed to any proxy.
        checkClass(clazz);

        if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmMessages.class)) {
            return clazz.cast(renrano_driverapplication_common_database_realm_modules_RealmMessagesRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmFeature.class)) {
            return clazz.cast(renrano_driverapplication_common_database_realm_modules_RealmFeatureRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmLocationSettings.class)) {
            return clazz.cast(renrano_driverapplication_common_database_realm_modules_RealmLocationSettingsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(renrano.driverapplication.shuttle.model.RealmLatLng.class)) {
            return clazz.cast(renrano_driverapplication_shuttle_model_RealmLatLngRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmTargetView.class)) {
            return clazz.cast(renrano_driverapplication_common_database_realm_modules_RealmTargetViewRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmCompany.class)) {
            return clazz.cast(renrano_driverapplication_common_database_realm_modules_RealmCompanyRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Makes a standalone copy of realmObject through its proxy, passing 0 as the starting depth
     * together with maxDepth and the caller's cache map, so the depth count begins at this
     * top-level object.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // A detached copy is made from a managed proxy, so its superclass is the model class
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // The class always comes from getSuperclass(), with no RealmObjectProxy test as in
        // copyOrUpdate, so realmObject must be a proxy instance; for a plain model object this
        // would yield the superclass of the model rather than the model class itself.
        if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmMessages.class)) {
            // The proxy receives the object cast to its model type, the start depth 0, the
            // caller's maxDepth and the shared cache, and its result is cast back to E.
            return clazz.cast(renrano_driverapplication_common_database_realm_modules_RealmMessagesRealmProxy.createDetachedCopy((renrano.driverapplication.common.database.realm_modules.RealmMessages) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmFeature.class)) {
            return clazz.cast(renrano_driverapplication_common_database_realm_modules_RealmFeatureRealmProxy.createDetachedCopy((renrano.driverapplication.common.database.realm_modules.RealmFeature) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmLocationSettings.class)) {
            return clazz.cast(renrano_driverapplication_common_database_realm_modules_RealmLocationSettingsRealmProxy.createDetachedCopy((renrano.driverapplication.common.database.realm_modules.RealmLocationSettings) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(renrano.driverapplication.shuttle.model.RealmLatLng.class)) {
            return clazz.cast(renrano_driverapplication_shuttle_model_RealmLatLngRealmProxy.createDetachedCopy((renrano.driverapplication.shuttle.model.RealmLatLng) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmTargetView.class)) {
            return clazz.cast(renrano_driverapplication_common_database_realm_modules_RealmTargetViewRealmProxy.createDetachedCopy((renrano.driverapplication.common.database.realm_modules.RealmTargetView) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(renrano.driverapplication.common.database.realm_modules.RealmCompany.class)) {
            return clazz.cast(renrano_driverapplication_common_database_realm_modules_RealmCompanyRealmProxy.createDetachedCopy((renrano.driverapplication.common.database.realm_modules.RealmCompany) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reports true unconditionally; no argument or state affects the answer.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
