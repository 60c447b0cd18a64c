/*
 * Binds the AFAdsManagerConfiguration model to one row of the Realm table of the same name, so
 * every realmGet$/realmSet$ call on a managed instance reads or writes a column of that row
 * instead of a Java field. Column positions are resolved once per schema by the nested ColumnInfo
 * and shared with each proxy through the thread-local object context, which callers fill just
 * before `new` and clear in a finally block. The static methods move data into the table from JSON
 * objects and streams, from object graphs (copyOrUpdate, copy, update) and through bulk native
 * writes (insert, insertOrUpdate), while createDetachedCopy turns a managed object back into plain
 * model objects. Rows are located or created by the integer primary key id. The copy, insert and
 * detach paths take a caller-owned cache map so that an object met twice, including Action
 * elements of the actions list, resolves to one row or copy.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.obriria.db.entity.AFAdsManagerConfiguration;
import com.obriria.db.entity.Action;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extending the model lets a managed object be returned wherever AFAdsManagerConfiguration is
 * expected, while the overridden accessors redirect each field to the bound row. Static code here
 * calls fields through the RealmProxyInterface casts because a plain model object also implements
 * that interface (createUsingJsonStream casts a freshly constructed model to it), so one call site
 * works for managed and unmanaged sources alike.
 */
@SuppressWarnings("all")
public class com_obriria_db_entity_AFAdsManagerConfigurationRealmProxy extends AFAdsManagerConfiguration
    implements RealmObjectProxy, com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface {

    /**
     * Caches the table column index of each of the 20 persisted properties, looked up by name from
     * the schema, so accessors address cells by number instead of resolving names on every read or
     * write.
     */
    static final class AFAdsManagerConfigurationColumnInfo extends ColumnInfo {
        /**
         * Each field below holds a column index inside the AFAdsManagerConfiguration table, set by
         * the schema constructor or copied from another instance; the accessors pass these
         * straight to Row and Table calls.
         */
        long idIndex;
        long applicationIdIndex;
        long applicationIdTabletIndex;
        long bannerIdIndex;
        long bannerIdTabletIndex;
        long interstitialIdIndex;
        long interstitialIdTabletIndex;
        long rewardedVideoIdIndex;
        long rewardedVideoIdTabletIndex;
        long moPubAdUnitAdIndex;
        long moPubAdUnitAdTabletIndex;
        long interstitialsCountPerSessionIndex;
        long rewardedVideoWaitingTimeIndex;
        long interstitialsDelayIndex;
        /**
         * Index of the link-list column that holds references to rows of the Action table, read
         * through getModelList or wrapped in an OsList rather than read as a scalar.
         */
        long actionsIndex;
        long isBannerEnabledIndex;
        long isInterstitialsEnabledIndex;
        long isRewardedVideoEnabledIndex;
        long interstitialsLastShowDateIndex;
        long currentInterstitialCountPerSessionIndex;

        /**
         * Fills every index from the live schema; the count 20 passed to super matches both the
         * number of addColumnDetails calls here and the property count given to the schema
         * builder, and the three must stay in step when a property is added.
         */
        AFAdsManagerConfigurationColumnInfo(OsSchemaInfo schemaInfo) {
            super(20);
            // The lookup name must equal the internal class name used by the schema builder and
            // ClassNameHelper, otherwise no object schema is found for this class.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("AFAdsManagerConfiguration");
            // Java field name and internal column name are passed separately; here they are
            // identical for every property, and the returned value is the column's index in the
            // table.
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.applicationIdIndex = addColumnDetails("applicationId", "applicationId", objectSchemaInfo);
            this.applicationIdTabletIndex = addColumnDetails("applicationIdTablet", "applicationIdTablet", objectSchemaInfo);
            this.bannerIdIndex = addColumnDetails("bannerId", "bannerId", objectSchemaInfo);
            this.bannerIdTabletIndex = addColumnDetails("bannerIdTablet", "bannerIdTablet", objectSchemaInfo);
            this.interstitialIdIndex = addColumnDetails("interstitialId", "interstitialId", objectSchemaInfo);
            this.interstitialIdTabletIndex = addColumnDetails("interstitialIdTablet", "interstitialIdTablet", objectSchemaInfo);
            this.rewardedVideoIdIndex = addColumnDetails("rewardedVideoId", "rewardedVideoId", objectSchemaInfo);
            this.rewardedVideoIdTabletIndex = addColumnDetails("rewardedVideoIdTablet", "rewardedVideoIdTablet", objectSchemaInfo);
            this.moPubAdUnitAdIndex = addColumnDetails("moPubAdUnitAd", "moPubAdUnitAd", objectSchemaInfo);
            this.moPubAdUnitAdTabletIndex = addColumnDetails("moPubAdUnitAdTablet", "moPubAdUnitAdTablet", objectSchemaInfo);
            this.interstitialsCountPerSessionIndex = addColumnDetails("interstitialsCountPerSession", "interstitialsCountPerSession", objectSchemaInfo);
            this.rewardedVideoWaitingTimeIndex = addColumnDetails("rewardedVideoWaitingTime", "rewardedVideoWaitingTime", objectSchemaInfo);
            this.interstitialsDelayIndex = addColumnDetails("interstitialsDelay", "interstitialsDelay", objectSchemaInfo);
            this.actionsIndex = addColumnDetails("actions", "actions", objectSchemaInfo);
            this.isBannerEnabledIndex = addColumnDetails("isBannerEnabled", "isBannerEnabled", objectSchemaInfo);
            this.isInterstitialsEnabledIndex = addColumnDetails("isInterstitialsEnabled", "isInterstitialsEnabled", objectSchemaInfo);
            this.isRewardedVideoEnabledIndex = addColumnDetails("isRewardedVideoEnabled", "isRewardedVideoEnabled", objectSchemaInfo);
            this.interstitialsLastShowDateIndex = addColumnDetails("interstitialsLastShowDate", "interstitialsLastShowDate", objectSchemaInfo);
            this.currentInterstitialCountPerSessionIndex = addColumnDetails("currentInterstitialCountPerSession", "currentInterstitialCountPerSession", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean): the base class receives the mutable flag and the
         * index values are then duplicated by the two-argument copy.
         */
        AFAdsManagerConfigurationColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            // Without this step the new instance would keep Java's default 0 in every index field,
            // since the base constructor knows nothing about this subclass's fields.
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new AFAdsManagerConfigurationColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final AFAdsManagerConfigurationColumnInfo src = (AFAdsManagerConfigurationColumnInfo) rawSrc;
            final AFAdsManagerConfigurationColumnInfo dst = (AFAdsManagerConfigurationColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.applicationIdIndex = src.applicationIdIndex;
            dst.applicationIdTabletIndex = src.applicationIdTabletIndex;
            dst.bannerIdIndex = src.bannerIdIndex;
            dst.bannerIdTabletIndex = src.bannerIdTabletIndex;
            dst.interstitialIdIndex = src.interstitialIdIndex;
            dst.interstitialIdTabletIndex = src.interstitialIdTabletIndex;
            dst.rewardedVideoIdIndex = src.rewardedVideoIdIndex;
            dst.rewardedVideoIdTabletIndex = src.rewardedVideoIdTabletIndex;
            dst.moPubAdUnitAdIndex = src.moPubAdUnitAdIndex;
            dst.moPubAdUnitAdTabletIndex = src.moPubAdUnitAdTabletIndex;
            dst.interstitialsCountPerSessionIndex = src.interstitialsCountPerSessionIndex;
            dst.rewardedVideoWaitingTimeIndex = src.rewardedVideoWaitingTimeIndex;
            dst.interstitialsDelayIndex = src.interstitialsDelayIndex;
            dst.actionsIndex = src.actionsIndex;
            dst.isBannerEnabledIndex = src.isBannerEnabledIndex;
            dst.isInterstitialsEnabledIndex = src.isInterstitialsEnabledIndex;
            dst.isRewardedVideoEnabledIndex = src.isRewardedVideoEnabledIndex;
            dst.interstitialsLastShowDateIndex = src.interstitialsLastShowDateIndex;
            dst.currentInterstitialCountPerSessionIndex = src.currentInterstitialCountPerSessionIndex;
        }
    }

    /**
     * Built once when the class loads and handed out by getExpectedObjectSchemaInfo, describing
     * the table shape this proxy expects.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Set only by realm$injectObjectContext; every accessor reads column positions from it.
     */
    private AFAdsManagerConfigurationColumnInfo columnInfo;
    /**
     * Stays null until realm$injectObjectContext runs, and that method uses the null to tell
     * whether injection already happened; the constructor dereferences it, so injection must
     * precede the constructor body.
     */
    private ProxyState<AFAdsManagerConfiguration> proxyState;
    /**
     * Lazily created wrapper around the row's actions link list, reused by later realmGet$actions
     * calls so callers see the same live list object.
     */
    private RealmList<Action> actionsRealmList;

    /**
     * Reaching this body means realm$injectObjectContext has already bound proxyState; marking
     * construction finished switches every setter from default-value writes to checked, normal
     * writes.
     */
    com_obriria_db_entity_AFAdsManagerConfigurationRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returning early makes injection idempotent, so a second call cannot rebind an already
        // bound proxy to whatever the context currently holds.
        if (proxyState != null) {
            return;
        }

        // The context is per thread, so it carries exactly the values set by the code that is
        // constructing this proxy on this thread.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (AFAdsManagerConfigurationColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<AFAdsManagerConfiguration>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Decides whether setter calls made during construction are stored or ignored; copy() and
        // lookups of existing rows pass false, JSON creation passes true.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // Field names listed here are skipped by realmSet$actions during construction; the JSON
        // object path uses it to keep a default actions list out of the row.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    @Override
    public int realmGet$id() {
        // Confirms the realm is still usable from this thread before the row is touched, so a
        // closed realm fails here rather than inside a native read.
        proxyState.getRealm$realm().checkIfValid();
        // The column is stored as a 64-bit integer; narrowing to int is lossless as long as values
        // were written from the int-typed id.
        return (int) proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary key field 'id' cannot be changed after object was created.
        proxyState.getRealm$realm().checkIfValid();
        // Reached on every call after construction, so update paths deliberately skip id and rely
        // on it having been used to find the row.
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$applicationId() {
        // A null cell comes back as null, which the schema allows because this string column is
        // not required.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.applicationIdIndex);
    }

    @Override
    public void realmSet$applicationId(String value) {
        if (proxyState.isUnderConstruction()) {
            // Refusing default values here keeps construction-time assignments from overwriting
            // data on a row that already exists or is about to be filled from another object.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                // Writes go through the Table with the row index because the proxy is not yet
                // marked constructed; the trailing true marks the write as a default value.
                row.getTable().setNull(columnInfo.applicationIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.applicationIdIndex, row.getIndex(), value, true);
            }
            return;
        }

        // After construction each write checks the realm first, so a setter on a closed realm
        // fails before the row is changed.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            // Null is stored as a null cell rather than an empty string, so a later read returns
            // null.
            proxyState.getRow$realm().setNull(columnInfo.applicationIdIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.applicationIdIndex, value);
        }
    }

    @Override
    public String realmGet$applicationIdTablet() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.applicationIdTabletIndex);
    }

    @Override
    public void realmSet$applicationIdTablet(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.applicationIdTabletIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.applicationIdTabletIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.applicationIdTabletIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.applicationIdTabletIndex, value);
        }
    }

    @Override
    public String realmGet$bannerId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.bannerIdIndex);
    }

    @Override
    public void realmSet$bannerId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.bannerIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.bannerIdIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.bannerIdIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.bannerIdIndex, value);
        }
    }

    @Override
    public String realmGet$bannerIdTablet() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.bannerIdTabletIndex);
    }

    @Override
    public void realmSet$bannerIdTablet(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.bannerIdTabletIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.bannerIdTabletIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.bannerIdTabletIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.bannerIdTabletIndex, value);
        }
    }

    @Override
    public String realmGet$interstitialId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.interstitialIdIndex);
    }

    @Override
    public void realmSet$interstitialId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.interstitialIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.interstitialIdIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.interstitialIdIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.interstitialIdIndex, value);
        }
    }

    @Override
    public String realmGet$interstitialIdTablet() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.interstitialIdTabletIndex);
    }

    @Override
    public void realmSet$interstitialIdTablet(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.interstitialIdTabletIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.interstitialIdTabletIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.interstitialIdTabletIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.interstitialIdTabletIndex, value);
        }
    }

    @Override
    public String realmGet$rewardedVideoId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.rewardedVideoIdIndex);
    }

    @Override
    public void realmSet$rewardedVideoId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.rewardedVideoIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.rewardedVideoIdIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.rewardedVideoIdIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.rewardedVideoIdIndex, value);
        }
    }

    @Override
    public String realmGet$rewardedVideoIdTablet() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.rewardedVideoIdTabletIndex);
    }

    @Override
    public void realmSet$rewardedVideoIdTablet(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.rewardedVideoIdTabletIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.rewardedVideoIdTabletIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.rewardedVideoIdTabletIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.rewardedVideoIdTabletIndex, value);
        }
    }

    @Override
    public String realmGet$moPubAdUnitAd() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.moPubAdUnitAdIndex);
    }

    @Override
    public void realmSet$moPubAdUnitAd(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.moPubAdUnitAdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.moPubAdUnitAdIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.moPubAdUnitAdIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.moPubAdUnitAdIndex, value);
        }
    }

    @Override
    public String realmGet$moPubAdUnitAdTablet() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.moPubAdUnitAdTabletIndex);
    }

    @Override
    public void realmSet$moPubAdUnitAdTablet(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.moPubAdUnitAdTabletIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.moPubAdUnitAdTabletIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.moPubAdUnitAdTabletIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.moPubAdUnitAdTabletIndex, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$interstitialsCountPerSession() {
        // The column holds a nullable integer, so the null check must come first: a null cell
        // returns null instead of 0, and a stored 3 comes back as Integer 3.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.interstitialsCountPerSessionIndex)) {
            return null;
        }
        // Reads the 64-bit cell and narrows it to int before boxing into the Integer return value.
        return (int) proxyState.getRow$realm().getLong(columnInfo.interstitialsCountPerSessionIndex);
    }

    @Override
    public void realmSet$interstitialsCountPerSession(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.interstitialsCountPerSessionIndex, row.getIndex(), true);
            } else {
                // The Integer is unboxed only on this non-null branch, so passing null never
                // reaches setLong.
                row.getTable().setLong(columnInfo.interstitialsCountPerSessionIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.interstitialsCountPerSessionIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.interstitialsCountPerSessionIndex, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$rewardedVideoWaitingTime() {
        // Nullable integer read: null cell returns null, otherwise the long cell narrowed to int.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.rewardedVideoWaitingTimeIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.rewardedVideoWaitingTimeIndex);
    }

    @Override
    public void realmSet$rewardedVideoWaitingTime(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.rewardedVideoWaitingTimeIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.rewardedVideoWaitingTimeIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.rewardedVideoWaitingTimeIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.rewardedVideoWaitingTimeIndex, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$interstitialsDelay() {
        // Returns null for an empty cell so callers can tell a missing delay from an explicit 0.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.interstitialsDelayIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.interstitialsDelayIndex);
    }

    @Override
    public void realmSet$interstitialsDelay(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.interstitialsDelayIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.interstitialsDelayIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.interstitialsDelayIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.interstitialsDelayIndex, value);
        }
    }

    @Override
    public RealmList<Action> realmGet$actions() {
        // Builds the RealmList wrapper once and caches it; later calls return the same object,
        // which stays a live view of the row's link list.
        proxyState.getRealm$realm().checkIfValid();
        if (actionsRealmList != null) {
            return actionsRealmList;
        } else {
            // getModelList yields the native list for this row's actions column; the RealmList
            // built on it reads and writes Action rows through the same realm.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.actionsIndex);
            actionsRealmList = new RealmList<Action>(Action.class, osList, proxyState.getRealm$realm());
            return actionsRealmList;
        }
    }

    @Override
    public void realmSet$actions(RealmList<Action> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The JSON object path adds "actions" here when its input has that key, so a
            // construction-time list is not copied into the realm only to be replaced moments
            // later.
            if (proxyState.getExcludeFields$realm().contains("actions")) {
                return;
            }
            // Only an unmanaged list needs converting; a managed list already refers to rows and
            // is written as is.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Action> original = value;
                value = new RealmList<Action>();
                for (Action item : original) {
                    // Null entries and already managed Actions are kept unchanged; unmanaged ones
                    // are copied into the realm so they have a row to link to.
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        // copyToRealm creates the Action rows here, which needs the realm to be a
                        // Realm instance and to be inside a write transaction.
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // After any conversion, the rows to link are written into the native list for this row.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.actionsIndex);
        // When the new list has as many elements as the stored one, positions are overwritten in
        // place; for example three stored links and three new Actions lead to three setRow calls
        // and no removal.
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                // Links by row index, so every element must be a managed proxy of this realm;
                // checkValidObject rejects anything else before the cast and index read.
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Sizes differ or value is null: the stored list is emptied and rebuilt, so two stored
            // links and five new Actions give one removeAll and five addRow calls.
            osList.removeAll();
            // Passing null therefore leaves the row with an empty actions list rather than a null
            // one.
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$isBannerEnabled() {
        // Nullable integer read; a null cell returns null instead of 0.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.isBannerEnabledIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.isBannerEnabledIndex);
    }

    @Override
    public void realmSet$isBannerEnabled(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.isBannerEnabledIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.isBannerEnabledIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.isBannerEnabledIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.isBannerEnabledIndex, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$isInterstitialsEnabled() {
        // Returns null for an empty cell, otherwise the stored value narrowed to int.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.isInterstitialsEnabledIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.isInterstitialsEnabledIndex);
    }

    @Override
    public void realmSet$isInterstitialsEnabled(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.isInterstitialsEnabledIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.isInterstitialsEnabledIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.isInterstitialsEnabledIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.isInterstitialsEnabledIndex, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$isRewardedVideoEnabled() {
        // Returns null when the cell is empty, so callers must handle a missing value separately
        // from 0.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.isRewardedVideoEnabledIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.isRewardedVideoEnabledIndex);
    }

    @Override
    public void realmSet$isRewardedVideoEnabled(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.isRewardedVideoEnabledIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.isRewardedVideoEnabledIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.isRewardedVideoEnabledIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.isRewardedVideoEnabledIndex, value);
        }
    }

    @Override
    public double realmGet$interstitialsLastShowDate() {
        // The column is required and primitive, so there is no null check: an unset cell yields
        // the column's stored double directly.
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.interstitialsLastShowDateIndex);
    }

    @Override
    public void realmSet$interstitialsLastShowDate(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // During construction the double is written as a default value only when defaults are
            // accepted.
            row.getTable().setDouble(columnInfo.interstitialsLastShowDateIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.interstitialsLastShowDateIndex, value);
    }

    @Override
    public int realmGet$currentInterstitialCountPerSession() {
        // Required integer column; the long cell is narrowed to int with no null check.
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.currentInterstitialCountPerSessionIndex);
    }

    @Override
    public void realmSet$currentInterstitialCountPerSession(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.currentInterstitialCountPerSessionIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.currentInterstitialCountPerSessionIndex, value);
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The builder takes the internal class name, 20 persisted properties and 0 computed ones;
        // property order matches the index lookups in ColumnInfo.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("AFAdsManagerConfiguration", 20, 0);
        // arguments after the type: primary key, indexed, required
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        // The string and Integer columns pass false for all three flags, meaning no primary key,
        // no index and nullable, which is why their setters accept null.
        builder.addPersistedProperty("applicationId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("applicationIdTablet", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("bannerId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("bannerIdTablet", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("interstitialId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("interstitialIdTablet", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("rewardedVideoId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("rewardedVideoIdTablet", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("moPubAdUnitAd", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("moPubAdUnitAdTablet", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("interstitialsCountPerSession", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("rewardedVideoWaitingTime", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("interstitialsDelay", RealmFieldType.INTEGER, false, false, false);
        // A link-list property pointing at the "Action" class rather than a scalar column, so it
        // takes no primary-key, index or required flags.
        builder.addPersistedLinkProperty("actions", RealmFieldType.LIST, "Action");
        builder.addPersistedProperty("isBannerEnabled", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("isInterstitialsEnabled", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("isRewardedVideoEnabled", RealmFieldType.INTEGER, false, false, false);
        // Required, matching the primitive double accessor and the JSON paths that reject null for
        // this key.
        builder.addPersistedProperty("interstitialsLastShowDate", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("currentInterstitialCountPerSession", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    /**
     * Returns the schema built once at class load; callers get the same instance on every call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column indices against the given schema; each call builds a new ColumnInfo.
     */
    public static AFAdsManagerConfigurationColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new AFAdsManagerConfigurationColumnInfo(schemaInfo);
    }

    /**
     * Plain model name used for this class, matching the internal table class name.
     */
    public static String getSimpleClassName() {
        return "AFAdsManagerConfiguration";
    }

    public static final class ClassNameHelper {
        /**
         * The internal name every schema lookup in this class uses; it must agree with the builder
         * and the ColumnInfo lookup.
         */
        public static final String INTERNAL_CLASS_NAME = "AFAdsManagerConfiguration";
    }

    /**
     * Builds or updates a managed object from a JSONObject. With update true and a row matching
     * the JSON id, a proxy over that row is reused; otherwise a new row is created with the JSON
     * id. Each key present in the JSON is then applied and absent keys are left alone, so on
     * update {"id":5,"bannerId":null} clears only bannerId of row 5 and keeps every other column.
     */
    public static AFAdsManagerConfiguration createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = new ArrayList<String>(1);
        com_obriria_db_entity_AFAdsManagerConfigurationRealmProxy obj = null;
        // Only the update path searches for an existing row; with update false a new row is always
        // requested.
        if (update) {
            Table table = realm.getTable(AFAdsManagerConfiguration.class);
            AFAdsManagerConfigurationColumnInfo columnInfo = (AFAdsManagerConfigurationColumnInfo) realm.getSchema().getColumnInfo(AFAdsManagerConfiguration.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex = Table.NO_MATCH;
            // isNull is also true when the key is missing, so a JSON without "id" skips the search
            // and reaches the create branch, which then throws for the missing key.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("id"));
            }
            // A match means the row already exists; the proxy is built over it and no new row is
            // created.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Defaults are refused and nothing is excluded, so construction-time
                    // assignments cannot overwrite the existing row before the JSON values are
                    // applied.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(AFAdsManagerConfiguration.class), false, Collections.<String> emptyList());
                    obj = new com_obriria_db_entity_AFAdsManagerConfigurationRealmProxy();
                } finally {
                    // Clearing in finally keeps this thread's context from leaking into the next
                    // proxy built here, even when construction throws.
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched; a new object is created with the JSON's
        // primary key.
        if (obj == null) {
            // Excluding actions when the JSON supplies it stops a construction-time list from
            // being written, since the JSON array replaces the list below anyway.
            if (json.has("actions")) {
                excludeFields.add("actions");
            }
            // has distinguishes a missing key from an explicit null; only a missing id is rejected
            // outright.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // An explicit JSON null id is passed to createObjectInternal as a null primary
                    // key.
                    obj = (io.realm.com_obriria_db_entity_AFAdsManagerConfigurationRealmProxy) realm.createObjectInternal(AFAdsManagerConfiguration.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_obriria_db_entity_AFAdsManagerConfigurationRealmProxy) realm.createObjectInternal(AFAdsManagerConfiguration.class, json.getInt("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // Later writes go through the interface so the same setter calls serve both a reused and a
        // freshly created proxy.
        final com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface objProxy = (com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) obj;
        // Pattern for every optional key: absent keeps the current value, explicit null writes
        // null, anything else is converted and written.
        if (json.has("applicationId")) {
            if (json.isNull("applicationId")) {
                objProxy.realmSet$applicationId(null);
            } else {
                // getString converts a non-string JSON value to its string form instead of
                // failing, so a numeric banner id still lands in the string column.
                objProxy.realmSet$applicationId((String) json.getString("applicationId"));
            }
        }
        if (json.has("applicationIdTablet")) {
            if (json.isNull("applicationIdTablet")) {
                objProxy.realmSet$applicationIdTablet(null);
            } else {
                objProxy.realmSet$applicationIdTablet((String) json.getString("applicationIdTablet"));
            }
        }
        if (json.has("bannerId")) {
            if (json.isNull("bannerId")) {
                objProxy.realmSet$bannerId(null);
            } else {
                objProxy.realmSet$bannerId((String) json.getString("bannerId"));
            }
        }
        if (json.has("bannerIdTablet")) {
            if (json.isNull("bannerIdTablet")) {
                objProxy.realmSet$bannerIdTablet(null);
            } else {
                objProxy.realmSet$bannerIdTablet((String) json.getString("bannerIdTablet"));
            }
        }
        if (json.has("interstitialId")) {
            if (json.isNull("interstitialId")) {
                objProxy.realmSet$interstitialId(null);
            } else {
                objProxy.realmSet$interstitialId((String) json.getString("interstitialId"));
            }
        }
        if (json.has("interstitialIdTablet")) {
            if (json.isNull("interstitialIdTablet")) {
                objProxy.realmSet$interstitialIdTablet(null);
            } else {
                objProxy.realmSet$interstitialIdTablet((String) json.getString("interstitialIdTablet"));
            }
        }
        if (json.has("rewardedVideoId")) {
            if (json.isNull("rewardedVideoId")) {
                objProxy.realmSet$rewardedVideoId(null);
            } else {
                objProxy.realmSet$rewardedVideoId((String) json.getString("rewardedVideoId"));
            }
        }
        if (json.has("rewardedVideoIdTablet")) {
            if (json.isNull("rewardedVideoIdTablet")) {
                objProxy.realmSet$rewardedVideoIdTablet(null);
            } else {
                objProxy.realmSet$rewardedVideoIdTablet((String) json.getString("rewardedVideoIdTablet"));
            }
        }
        if (json.has("moPubAdUnitAd")) {
            if (json.isNull("moPubAdUnitAd")) {
                objProxy.realmSet$moPubAdUnitAd(null);
            } else {
                objProxy.realmSet$moPubAdUnitAd((String) json.getString("moPubAdUnitAd"));
            }
        }
        if (json.has("moPubAdUnitAdTablet")) {
            if (json.isNull("moPubAdUnitAdTablet")) {
                objProxy.realmSet$moPubAdUnitAdTablet(null);
            } else {
                objProxy.realmSet$moPubAdUnitAdTablet((String) json.getString("moPubAdUnitAdTablet"));
            }
        }
        if (json.has("interstitialsCountPerSession")) {
            if (json.isNull("interstitialsCountPerSession")) {
                objProxy.realmSet$interstitialsCountPerSession(null);
            } else {
                // getInt converts numeric strings and doubles where it can and throws
                // JSONException for values it cannot read as a number.
                objProxy.realmSet$interstitialsCountPerSession((int) json.getInt("interstitialsCountPerSession"));
            }
        }
        if (json.has("rewardedVideoWaitingTime")) {
            if (json.isNull("rewardedVideoWaitingTime")) {
                objProxy.realmSet$rewardedVideoWaitingTime(null);
            } else {
                objProxy.realmSet$rewardedVideoWaitingTime((int) json.getInt("rewardedVideoWaitingTime"));
            }
        }
        if (json.has("interstitialsDelay")) {
            if (json.isNull("interstitialsDelay")) {
                objProxy.realmSet$interstitialsDelay(null);
            } else {
                objProxy.realmSet$interstitialsDelay((int) json.getInt("interstitialsDelay"));
            }
        }
        // An explicit null clears the list through realmSet$actions; an array replaces the list
        // contents with one Action per element, in array order.
        if (json.has("actions")) {
            if (json.isNull("actions")) {
                objProxy.realmSet$actions(null);
            } else {
                // Clearing first means the result holds exactly the array's items, so an empty
                // array leaves an empty list.
                objProxy.realmGet$actions().clear();
                JSONArray array = json.getJSONArray("actions");
                for (int i = 0; i < array.length(); i++) {
                    // Each element is built by the Action proxy's own JSON method with the same
                    // update flag, then linked into this object's list.
                    Action item = com_obriria_db_entity_ActionRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$actions().add(item);
                }
            }
        }
        if (json.has("isBannerEnabled")) {
            if (json.isNull("isBannerEnabled")) {
                objProxy.realmSet$isBannerEnabled(null);
            } else {
                objProxy.realmSet$isBannerEnabled((int) json.getInt("isBannerEnabled"));
            }
        }
        if (json.has("isInterstitialsEnabled")) {
            if (json.isNull("isInterstitialsEnabled")) {
                objProxy.realmSet$isInterstitialsEnabled(null);
            } else {
                objProxy.realmSet$isInterstitialsEnabled((int) json.getInt("isInterstitialsEnabled"));
            }
        }
        if (json.has("isRewardedVideoEnabled")) {
            if (json.isNull("isRewardedVideoEnabled")) {
                objProxy.realmSet$isRewardedVideoEnabled(null);
            } else {
                objProxy.realmSet$isRewardedVideoEnabled((int) json.getInt("isRewardedVideoEnabled"));
            }
        }
        // Required fields reject an explicit JSON null with IllegalArgumentException; by then the
        // earlier keys have already been written to the row.
        if (json.has("interstitialsLastShowDate")) {
            if (json.isNull("interstitialsLastShowDate")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'interstitialsLastShowDate' to null.");
            } else {
                objProxy.realmSet$interstitialsLastShowDate((double) json.getDouble("interstitialsLastShowDate"));
            }
        }
        if (json.has("currentInterstitialCountPerSession")) {
            if (json.isNull("currentInterstitialCountPerSession")) {
                // Same rule as the date field: a missing key is fine, an explicit null is
                // rejected.
                throw new IllegalArgumentException("Trying to set non-nullable field 'currentInterstitialCountPerSession' to null.");
            } else {
                objProxy.realmSet$currentInterstitialCountPerSession((int) json.getInt("currentInterstitialCountPerSession"));
            }
        }
        // Returns the managed proxy, whether it wraps an existing row or a new one.
        return obj;
    }

    /**
     * A stream can be read only forward and "id" may arrive after other keys, so values go into an
     * unmanaged model object first and are copied into the realm once the whole object has been
     * read.
     */
    @SuppressWarnings("cast")
    public static AFAdsManagerConfiguration createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // A plain model object, not a proxy; its accessors store values in Java fields, so setting
        // id here does not hit the proxy's primary-key guard.
        final AFAdsManagerConfiguration obj = new AFAdsManagerConfiguration();
        final com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface objProxy = (com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) obj;
        // Tracks whether an id key was seen, because the primary key is mandatory for the copy at
        // the end.
        boolean hasId = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // An explicit null id consumes the value and then fails; a repeated id key simply
                // overwrites the earlier value.
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing so the reader is not left
                    // pointing at it.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    objProxy.realmSet$id((int) reader.nextInt());
                }
                hasId = true;
            } else if (name.equals("applicationId")) {
                // Nullable keys read the value when it is not null; a JSON null is skipped and
                // stored as null on the object.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$applicationId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$applicationId(null);
                }
            } else if (name.equals("applicationIdTablet")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$applicationIdTablet((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$applicationIdTablet(null);
                }
            } else if (name.equals("bannerId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$bannerId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$bannerId(null);
                }
            } else if (name.equals("bannerIdTablet")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$bannerIdTablet((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$bannerIdTablet(null);
                }
            } else if (name.equals("interstitialId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$interstitialId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$interstitialId(null);
                }
            } else if (name.equals("interstitialIdTablet")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$interstitialIdTablet((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$interstitialIdTablet(null);
                }
            } else if (name.equals("rewardedVideoId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$rewardedVideoId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$rewardedVideoId(null);
                }
            } else if (name.equals("rewardedVideoIdTablet")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$rewardedVideoIdTablet((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$rewardedVideoIdTablet(null);
                }
            } else if (name.equals("moPubAdUnitAd")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$moPubAdUnitAd((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$moPubAdUnitAd(null);
                }
            } else if (name.equals("moPubAdUnitAdTablet")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$moPubAdUnitAdTablet((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$moPubAdUnitAdTablet(null);
                }
            } else if (name.equals("interstitialsCountPerSession")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextInt reads the number for the nullable integer field; a null token
                    // instead leads to the skip-and-null branch.
                    objProxy.realmSet$interstitialsCountPerSession((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$interstitialsCountPerSession(null);
                }
            } else if (name.equals("rewardedVideoWaitingTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$rewardedVideoWaitingTime((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$rewardedVideoWaitingTime(null);
                }
            } else if (name.equals("interstitialsDelay")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$interstitialsDelay((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$interstitialsDelay(null);
                }
            } else if (name.equals("actions")) {
                // A null token clears the list; an array builds a new list filled element by
                // element.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$actions(null);
                } else {
                    // A fresh RealmList is attached before reading, so the loop below adds into
                    // the object's own list.
                    objProxy.realmSet$actions(new RealmList<Action>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Each array element is parsed by the Action proxy's stream method, which
                        // consumes exactly one element from the reader.
                        Action item = com_obriria_db_entity_ActionRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$actions().add(item);
                    }
                    // Closes the array so the outer loop resumes at the next key of this object.
                    reader.endArray();
                }
            } else if (name.equals("isBannerEnabled")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$isBannerEnabled((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$isBannerEnabled(null);
                }
            } else if (name.equals("isInterstitialsEnabled")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$isInterstitialsEnabled((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$isInterstitialsEnabled(null);
                }
            } else if (name.equals("isRewardedVideoEnabled")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$isRewardedVideoEnabled((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$isRewardedVideoEnabled(null);
                }
            } else if (name.equals("interstitialsLastShowDate")) {
                // Required fields consume the null token and then throw, so a null here aborts
                // parsing of the whole object.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'interstitialsLastShowDate' to null.");
                } else {
                    objProxy.realmSet$interstitialsLastShowDate((double) reader.nextDouble());
                }
            } else if (name.equals("currentInterstitialCountPerSession")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'currentInterstitialCountPerSession' to null.");
                } else {
                    objProxy.realmSet$currentInterstitialCountPerSession((int) reader.nextInt());
                }
            } else {
                // Keys this class does not know are skipped along with their whole value, nested
                // structures included.
                reader.skipValue();
            }
        }
        // Consumes the closing brace before validation, leaving the reader positioned after this
        // object.
        reader.endObject();
        // Enforced only after the object is fully read, so {"bannerId":"x"} parses its one key,
        // then throws here and nothing is copied into the realm.
        if (!hasId) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // The assembled object is copied into the realm in a single step now that id is known.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed object for the given one: an object already managed by this realm is
     * returned unchanged, a cached copy is reused, with update an existing row of the same id is
     * overwritten through update(), and otherwise copy() creates a new row.
     */
    public static AFAdsManagerConfiguration copyOrUpdate(Realm realm, AFAdsManagerConfiguration object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // Only proxies can already belong to a realm; plain model objects skip these checks.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                // Objects managed on another thread are rejected, since their rows cannot be read
                // from this thread.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same realm file means the object already lives here, so nothing is copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed counterparts within one copy operation,
        // so an object reached twice is copied once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (AFAdsManagerConfiguration) cachedRealmObject;
        } else {
            com_obriria_db_entity_AFAdsManagerConfigurationRealmProxy realmObject = null;
            // canUpdate starts as update but drops to false when no row has the id, while the
            // original update flag still reaches copy() for the nested Actions.
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(AFAdsManagerConfiguration.class);
                long pkColumnIndex = ((AFAdsManagerConfigurationColumnInfo) realm.getSchema().getColumnInfo(AFAdsManagerConfiguration.class)).idIndex;
                // Looks the source's id up in the primary key column; NO_MATCH means no row with
                // that id exists.
                long rowIndex = table.findFirstLong(pkColumnIndex, ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$id());
                if (rowIndex == Table.NO_MATCH) {
                    canUpdate = false;
                } else {
                    try {
                        // Defaults are refused so constructing the proxy cannot change the
                        // existing row before update() writes the source values.
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(AFAdsManagerConfiguration.class), false, Collections.<String> emptyList());
                        realmObject = new com_obriria_db_entity_AFAdsManagerConfigurationRealmProxy();
                        // Cached before update() runs, so any reference back to this source met
                        // while copying actions resolves to this proxy.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.clear();
                    }
                }
            }
            // With a matching row the fields are overwritten in place; otherwise a new row is
            // created from the source.
            return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row using the source's id, then copies every other field through the managed
     * setters; the id is set only at creation because realmSet$id would throw afterwards.
     */
    public static AFAdsManagerConfiguration copy(Realm realm, AFAdsManagerConfiguration newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // A source already copied during this operation returns its earlier copy instead of
        // creating a second row with the same id.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (AFAdsManagerConfiguration) cachedRealmObject;
        } else {
            // the new object is created without accepting default values
            AFAdsManagerConfiguration realmObject = realm.createObjectInternal(AFAdsManagerConfiguration.class, ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
            // Registered before fields are copied, so a reference back to this source inside the
            // actions graph resolves to the new object rather than starting a second copy.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface realmObjectSource = (com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) newObject;
            com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface realmObjectCopy = (com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) realmObject;
            // The target has finished construction, so these calls take the validated write path
            // and store null where the source field is null.
            realmObjectCopy.realmSet$applicationId(realmObjectSource.realmGet$applicationId());
            realmObjectCopy.realmSet$applicationIdTablet(realmObjectSource.realmGet$applicationIdTablet());
            realmObjectCopy.realmSet$bannerId(realmObjectSource.realmGet$bannerId());
            realmObjectCopy.realmSet$bannerIdTablet(realmObjectSource.realmGet$bannerIdTablet());
            realmObjectCopy.realmSet$interstitialId(realmObjectSource.realmGet$interstitialId());
            realmObjectCopy.realmSet$interstitialIdTablet(realmObjectSource.realmGet$interstitialIdTablet());
            realmObjectCopy.realmSet$rewardedVideoId(realmObjectSource.realmGet$rewardedVideoId());
            realmObjectCopy.realmSet$rewardedVideoIdTablet(realmObjectSource.realmGet$rewardedVideoIdTablet());
            realmObjectCopy.realmSet$moPubAdUnitAd(realmObjectSource.realmGet$moPubAdUnitAd());
            realmObjectCopy.realmSet$moPubAdUnitAdTablet(realmObjectSource.realmGet$moPubAdUnitAdTablet());
            realmObjectCopy.realmSet$interstitialsCountPerSession(realmObjectSource.realmGet$interstitialsCountPerSession());
            realmObjectCopy.realmSet$rewardedVideoWaitingTime(realmObjectSource.realmGet$rewardedVideoWaitingTime());
            realmObjectCopy.realmSet$interstitialsDelay(realmObjectSource.realmGet$interstitialsDelay());

            // A null source list leaves the target's list as it is; otherwise the target list is
            // cleared and refilled in source order.
            RealmList<Action> actionsList = realmObjectSource.realmGet$actions();
            if (actionsList != null) {
                RealmList<Action> actionsRealmList = realmObjectCopy.realmGet$actions();
                // Clearing first makes the target list equal to the source's elements and nothing
                // else.
                actionsRealmList.clear();
                for (int i = 0; i < actionsList.size(); i++) {
                    Action actionsItem = actionsList.get(i);
                    // The cache is checked per element, so the same Action appearing twice links
                    // to one row.
                    Action cacheactions = (Action) cache.get(actionsItem);
                    if (cacheactions != null) {
                        actionsRealmList.add(cacheactions);
                    } else {
                        // Uncached Actions are copied or updated by the Action proxy with the same
                        // update flag that was passed into this method.
                        actionsRealmList.add(com_obriria_db_entity_ActionRealmProxy.copyOrUpdate(realm, (Action) actionsItem, update, cache));
                    }
                }
            }

            realmObjectCopy.realmSet$isBannerEnabled(realmObjectSource.realmGet$isBannerEnabled());
            realmObjectCopy.realmSet$isInterstitialsEnabled(realmObjectSource.realmGet$isInterstitialsEnabled());
            realmObjectCopy.realmSet$isRewardedVideoEnabled(realmObjectSource.realmGet$isRewardedVideoEnabled());
            // Required primitive fields are copied unconditionally; there is no null case to
            // handle.
            realmObjectCopy.realmSet$interstitialsLastShowDate(realmObjectSource.realmGet$interstitialsLastShowDate());
            realmObjectCopy.realmSet$currentInterstitialCountPerSession(realmObjectSource.realmGet$currentInterstitialCountPerSession());
            return realmObject;
        }
    }

    /**
     * Writes the object straight through native table calls without creating proxies and returns
     * the row index; an object already managed by this realm returns its current row index with no
     * write.
     */
    public static long insert(Realm realm, AFAdsManagerConfiguration object, Map<RealmModel, Long> cache) {
        // The check needs a proxy that is bound to a realm whose path equals this one; objects
        // from another realm file are inserted as new rows.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(AFAdsManagerConfiguration.class);
        long tableNativePtr = table.getNativePtr();
        AFAdsManagerConfigurationColumnInfo columnInfo = (AFAdsManagerConfigurationColumnInfo) realm.getSchema().getColumnInfo(AFAdsManagerConfiguration.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        // The id is boxed here so it can be passed to the duplicate-key report below.
        Object primaryKeyValue = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$id());
        }
        // No row with this id yet, so a row is created holding the primary key and the remaining
        // columns are filled next.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$id());
        } else {
            // An id already in the table is reported as a duplicate rather than overwritten;
            // insertOrUpdate is the method that reuses the row.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the actions are handled so nested inserts that meet this object again
        // get its row index from the cache.
        cache.put(object, rowIndex);
        String realmGet$applicationId = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$applicationId();
        // Null values are skipped instead of written, since a freshly created row's nullable
        // columns are still empty; insertOrUpdate writes nulls explicitly because its row may
        // already hold data.
        if (realmGet$applicationId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.applicationIdIndex, rowIndex, realmGet$applicationId, false);
        }
        String realmGet$applicationIdTablet = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$applicationIdTablet();
        if (realmGet$applicationIdTablet != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.applicationIdTabletIndex, rowIndex, realmGet$applicationIdTablet, false);
        }
        String realmGet$bannerId = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$bannerId();
        if (realmGet$bannerId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bannerIdIndex, rowIndex, realmGet$bannerId, false);
        }
        String realmGet$bannerIdTablet = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$bannerIdTablet();
        if (realmGet$bannerIdTablet != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bannerIdTabletIndex, rowIndex, realmGet$bannerIdTablet, false);
        }
        String realmGet$interstitialId = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$interstitialId();
        if (realmGet$interstitialId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.interstitialIdIndex, rowIndex, realmGet$interstitialId, false);
        }
        String realmGet$interstitialIdTablet = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$interstitialIdTablet();
        if (realmGet$interstitialIdTablet != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.interstitialIdTabletIndex, rowIndex, realmGet$interstitialIdTablet, false);
        }
        String realmGet$rewardedVideoId = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$rewardedVideoId();
        if (realmGet$rewardedVideoId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rewardedVideoIdIndex, rowIndex, realmGet$rewardedVideoId, false);
        }
        String realmGet$rewardedVideoIdTablet = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$rewardedVideoIdTablet();
        if (realmGet$rewardedVideoIdTablet != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rewardedVideoIdTabletIndex, rowIndex, realmGet$rewardedVideoIdTablet, false);
        }
        String realmGet$moPubAdUnitAd = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$moPubAdUnitAd();
        if (realmGet$moPubAdUnitAd != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.moPubAdUnitAdIndex, rowIndex, realmGet$moPubAdUnitAd, false);
        }
        String realmGet$moPubAdUnitAdTablet = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$moPubAdUnitAdTablet();
        if (realmGet$moPubAdUnitAdTablet != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.moPubAdUnitAdTabletIndex, rowIndex, realmGet$moPubAdUnitAdTablet, false);
        }
        Integer realmGet$interstitialsCountPerSession = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$interstitialsCountPerSession();
        if (realmGet$interstitialsCountPerSession != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.interstitialsCountPerSessionIndex, rowIndex, realmGet$interstitialsCountPerSession, false);
        }
        Integer realmGet$rewardedVideoWaitingTime = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$rewardedVideoWaitingTime();
        if (realmGet$rewardedVideoWaitingTime != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.rewardedVideoWaitingTimeIndex, rowIndex, realmGet$rewardedVideoWaitingTime, false);
        }
        Integer realmGet$interstitialsDelay = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$interstitialsDelay();
        if (realmGet$interstitialsDelay != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.interstitialsDelayIndex, rowIndex, realmGet$interstitialsDelay, false);
        }

        RealmList<Action> actionsList = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$actions();
        if (actionsList != null) {
            // Wraps the new row's actions column so element row indices can be appended directly.
            OsList actionsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.actionsIndex);
            for (Action actionsItem : actionsList) {
                // An Action already inserted during this call, either earlier in the list or via
                // another path, is linked by its cached row index instead of being inserted again.
                Long cacheItemIndexactions = cache.get(actionsItem);
                if (cacheItemIndexactions == null) {
                    // Uncached elements are inserted by the Action proxy, which returns the row
                    // index to link.
                    cacheItemIndexactions = com_obriria_db_entity_ActionRealmProxy.insert(realm, actionsItem, cache);
                }
                // Appends in source order, so the stored list mirrors the source list including
                // repeated elements.
                actionsOsList.addRow(cacheItemIndexactions);
            }
        }

        Integer realmGet$isBannerEnabled = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$isBannerEnabled();
        if (realmGet$isBannerEnabled != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.isBannerEnabledIndex, rowIndex, realmGet$isBannerEnabled, false);
        }
        Integer realmGet$isInterstitialsEnabled = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$isInterstitialsEnabled();
        if (realmGet$isInterstitialsEnabled != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.isInterstitialsEnabledIndex, rowIndex, realmGet$isInterstitialsEnabled, false);
        }
        Integer realmGet$isRewardedVideoEnabled = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$isRewardedVideoEnabled();
        if (realmGet$isRewardedVideoEnabled != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.isRewardedVideoEnabledIndex, rowIndex, realmGet$isRewardedVideoEnabled, false);
        }
        // Required primitive columns are always written because they carry no null state.
        Table.nativeSetDouble(tableNativePtr, columnInfo.interstitialsLastShowDateIndex, rowIndex, ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$interstitialsLastShowDate(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.currentInterstitialCountPerSessionIndex, rowIndex, ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$currentInterstitialCountPerSession(), false);
        return rowIndex;
    }

    /**
     * Bulk form of insert: table, native pointer and column info are fetched once for the whole
     * iterator, then each object is written with the same rules as the single-object insert.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(AFAdsManagerConfiguration.class);
        long tableNativePtr = table.getNativePtr();
        AFAdsManagerConfigurationColumnInfo columnInfo = (AFAdsManagerConfigurationColumnInfo) realm.getSchema().getColumnInfo(AFAdsManagerConfiguration.class);
        long pkColumnIndex = columnInfo.idIndex;
        AFAdsManagerConfiguration object = null;
        while (objects.hasNext()) {
            object = (AFAdsManagerConfiguration) objects.next();
            // Objects already in the cache are skipped, so an instance appearing twice in the
            // iterator is written once.
            if(!cache.containsKey(object)) {
                // An object already managed by this realm is not rewritten; only its row index is
                // recorded for later links.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$id());
                } else {
                    // Two different objects with the same id collide here: the first created the
                    // row, the second finds it and the duplicate is reported.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // Cached before nested writes so links back to this object reuse this row.
                cache.put(object, rowIndex);
                String realmGet$applicationId = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$applicationId();
                if (realmGet$applicationId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.applicationIdIndex, rowIndex, realmGet$applicationId, false);
                }
                String realmGet$applicationIdTablet = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$applicationIdTablet();
                if (realmGet$applicationIdTablet != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.applicationIdTabletIndex, rowIndex, realmGet$applicationIdTablet, false);
                }
                String realmGet$bannerId = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$bannerId();
                if (realmGet$bannerId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bannerIdIndex, rowIndex, realmGet$bannerId, false);
                }
                String realmGet$bannerIdTablet = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$bannerIdTablet();
                if (realmGet$bannerIdTablet != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bannerIdTabletIndex, rowIndex, realmGet$bannerIdTablet, false);
                }
                String realmGet$interstitialId = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$interstitialId();
                if (realmGet$interstitialId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.interstitialIdIndex, rowIndex, realmGet$interstitialId, false);
                }
                String realmGet$interstitialIdTablet = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$interstitialIdTablet();
                if (realmGet$interstitialIdTablet != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.interstitialIdTabletIndex, rowIndex, realmGet$interstitialIdTablet, false);
                }
                String realmGet$rewardedVideoId = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$rewardedVideoId();
                if (realmGet$rewardedVideoId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.rewardedVideoIdIndex, rowIndex, realmGet$rewardedVideoId, false);
                }
                String realmGet$rewardedVideoIdTablet = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$rewardedVideoIdTablet();
                if (realmGet$rewardedVideoIdTablet != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.rewardedVideoIdTabletIndex, rowIndex, realmGet$rewardedVideoIdTablet, false);
                }
                String realmGet$moPubAdUnitAd = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$moPubAdUnitAd();
                if (realmGet$moPubAdUnitAd != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.moPubAdUnitAdIndex, rowIndex, realmGet$moPubAdUnitAd, false);
                }
                String realmGet$moPubAdUnitAdTablet = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$moPubAdUnitAdTablet();
                if (realmGet$moPubAdUnitAdTablet != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.moPubAdUnitAdTabletIndex, rowIndex, realmGet$moPubAdUnitAdTablet, false);
                }
                Integer realmGet$interstitialsCountPerSession = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$interstitialsCountPerSession();
                if (realmGet$interstitialsCountPerSession != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.interstitialsCountPerSessionIndex, rowIndex, realmGet$interstitialsCountPerSession, false);
                }
                Integer realmGet$rewardedVideoWaitingTime = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$rewardedVideoWaitingTime();
                if (realmGet$rewardedVideoWaitingTime != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.rewardedVideoWaitingTimeIndex, rowIndex, realmGet$rewardedVideoWaitingTime, false);
                }
                Integer realmGet$interstitialsDelay = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$interstitialsDelay();
                if (realmGet$interstitialsDelay != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.interstitialsDelayIndex, rowIndex, realmGet$interstitialsDelay, false);
                }

                RealmList<Action> actionsList = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$actions();
                if (actionsList != null) {
                    OsList actionsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.actionsIndex);
                    for (Action actionsItem : actionsList) {
                        Long cacheItemIndexactions = cache.get(actionsItem);
                        if (cacheItemIndexactions == null) {
                            cacheItemIndexactions = com_obriria_db_entity_ActionRealmProxy.insert(realm, actionsItem, cache);
                        }
                        actionsOsList.addRow(cacheItemIndexactions);
                    }
                }

                Integer realmGet$isBannerEnabled = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$isBannerEnabled();
                if (realmGet$isBannerEnabled != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.isBannerEnabledIndex, rowIndex, realmGet$isBannerEnabled, false);
                }
                Integer realmGet$isInterstitialsEnabled = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$isInterstitialsEnabled();
                if (realmGet$isInterstitialsEnabled != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.isInterstitialsEnabledIndex, rowIndex, realmGet$isInterstitialsEnabled, false);
                }
                Integer realmGet$isRewardedVideoEnabled = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$isRewardedVideoEnabled();
                if (realmGet$isRewardedVideoEnabled != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.isRewardedVideoEnabledIndex, rowIndex, realmGet$isRewardedVideoEnabled, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.interstitialsLastShowDateIndex, rowIndex, ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$interstitialsLastShowDate(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.currentInterstitialCountPerSessionIndex, rowIndex, ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$currentInterstitialCountPerSession(), false);
            }
        }
    }

    /**
     * Like insert, but an existing row with the same id is reused and every column is overwritten,
     * so a null field on the source clears the stored value instead of leaving it untouched.
     */
    public static long insertOrUpdate(Realm realm, AFAdsManagerConfiguration object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(AFAdsManagerConfiguration.class);
        long tableNativePtr = table.getNativePtr();
        AFAdsManagerConfigurationColumnInfo columnInfo = (AFAdsManagerConfigurationColumnInfo) realm.getSchema().getColumnInfo(AFAdsManagerConfiguration.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        if (Integer.valueOf(((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$id()) != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$id());
        }
        // Only a missing id creates a row; a matching row is kept and overwritten instead of being
        // reported as a duplicate.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$id());
        }
        cache.put(object, rowIndex);
        String realmGet$applicationId = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$applicationId();
        if (realmGet$applicationId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.applicationIdIndex, rowIndex, realmGet$applicationId, false);
        } else {
            // Nulls are written explicitly because the reused row may still hold an older value
            // for this column.
            Table.nativeSetNull(tableNativePtr, columnInfo.applicationIdIndex, rowIndex, false);
        }
        String realmGet$applicationIdTablet = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$applicationIdTablet();
        if (realmGet$applicationIdTablet != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.applicationIdTabletIndex, rowIndex, realmGet$applicationIdTablet, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.applicationIdTabletIndex, rowIndex, false);
        }
        String realmGet$bannerId = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$bannerId();
        if (realmGet$bannerId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bannerIdIndex, rowIndex, realmGet$bannerId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bannerIdIndex, rowIndex, false);
        }
        String realmGet$bannerIdTablet = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$bannerIdTablet();
        if (realmGet$bannerIdTablet != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bannerIdTabletIndex, rowIndex, realmGet$bannerIdTablet, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bannerIdTabletIndex, rowIndex, false);
        }
        String realmGet$interstitialId = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$interstitialId();
        if (realmGet$interstitialId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.interstitialIdIndex, rowIndex, realmGet$interstitialId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.interstitialIdIndex, rowIndex, false);
        }
        String realmGet$interstitialIdTablet = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$interstitialIdTablet();
        if (realmGet$interstitialIdTablet != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.interstitialIdTabletIndex, rowIndex, realmGet$interstitialIdTablet, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.interstitialIdTabletIndex, rowIndex, false);
        }
        String realmGet$rewardedVideoId = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$rewardedVideoId();
        if (realmGet$rewardedVideoId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rewardedVideoIdIndex, rowIndex, realmGet$rewardedVideoId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.rewardedVideoIdIndex, rowIndex, false);
        }
        String realmGet$rewardedVideoIdTablet = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$rewardedVideoIdTablet();
        if (realmGet$rewardedVideoIdTablet != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rewardedVideoIdTabletIndex, rowIndex, realmGet$rewardedVideoIdTablet, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.rewardedVideoIdTabletIndex, rowIndex, false);
        }
        String realmGet$moPubAdUnitAd = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$moPubAdUnitAd();
        if (realmGet$moPubAdUnitAd != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.moPubAdUnitAdIndex, rowIndex, realmGet$moPubAdUnitAd, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.moPubAdUnitAdIndex, rowIndex, false);
        }
        String realmGet$moPubAdUnitAdTablet = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$moPubAdUnitAdTablet();
        if (realmGet$moPubAdUnitAdTablet != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.moPubAdUnitAdTabletIndex, rowIndex, realmGet$moPubAdUnitAdTablet, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.moPubAdUnitAdTabletIndex, rowIndex, false);
        }
        Integer realmGet$interstitialsCountPerSession = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$interstitialsCountPerSession();
        if (realmGet$interstitialsCountPerSession != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.interstitialsCountPerSessionIndex, rowIndex, realmGet$interstitialsCountPerSession, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.interstitialsCountPerSessionIndex, rowIndex, false);
        }
        Integer realmGet$rewardedVideoWaitingTime = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$rewardedVideoWaitingTime();
        if (realmGet$rewardedVideoWaitingTime != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.rewardedVideoWaitingTimeIndex, rowIndex, realmGet$rewardedVideoWaitingTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.rewardedVideoWaitingTimeIndex, rowIndex, false);
        }
        Integer realmGet$interstitialsDelay = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$interstitialsDelay();
        if (realmGet$interstitialsDelay != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.interstitialsDelayIndex, rowIndex, realmGet$interstitialsDelay, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.interstitialsDelayIndex, rowIndex, false);
        }

        // The existing list is read first so its size can decide between rewriting in place and
        // rebuilding.
        OsList actionsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.actionsIndex);
        RealmList<Action> actionsList = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$actions();
        // Equal sizes overwrite positions in place; for example two stored links and two source
        // Actions give two setRow calls and no removal.
        if (actionsList != null && actionsList.size() == actionsOsList.size()) {
            int objectCount = actionsList.size();
            for (int i = 0; i < objectCount; i++) {
                Action actionsItem = actionsList.get(i);
                Long cacheItemIndexactions = cache.get(actionsItem);
                if (cacheItemIndexactions == null) {
                    cacheItemIndexactions = com_obriria_db_entity_ActionRealmProxy.insertOrUpdate(realm, actionsItem, cache);
                }
                // Each position is pointed at the row of the element at the same index in the
                // source list.
                actionsOsList.setRow(i, cacheItemIndexactions);
            }
        } else {
            // A size mismatch or a null source empties the list; a null source leaves it empty,
            // and otherwise it is rebuilt by appending each element's row index.
            actionsOsList.removeAll();
            if (actionsList != null) {
                for (Action actionsItem : actionsList) {
                    Long cacheItemIndexactions = cache.get(actionsItem);
                    if (cacheItemIndexactions == null) {
                        cacheItemIndexactions = com_obriria_db_entity_ActionRealmProxy.insertOrUpdate(realm, actionsItem, cache);
                    }
                    actionsOsList.addRow(cacheItemIndexactions);
                }
            }
        }

        Integer realmGet$isBannerEnabled = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$isBannerEnabled();
        if (realmGet$isBannerEnabled != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.isBannerEnabledIndex, rowIndex, realmGet$isBannerEnabled, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isBannerEnabledIndex, rowIndex, false);
        }
        Integer realmGet$isInterstitialsEnabled = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$isInterstitialsEnabled();
        if (realmGet$isInterstitialsEnabled != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.isInterstitialsEnabledIndex, rowIndex, realmGet$isInterstitialsEnabled, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isInterstitialsEnabledIndex, rowIndex, false);
        }
        Integer realmGet$isRewardedVideoEnabled = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$isRewardedVideoEnabled();
        if (realmGet$isRewardedVideoEnabled != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.isRewardedVideoEnabledIndex, rowIndex, realmGet$isRewardedVideoEnabled, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isRewardedVideoEnabledIndex, rowIndex, false);
        }
        // Required primitives are always overwritten with the source's values.
        Table.nativeSetDouble(tableNativePtr, columnInfo.interstitialsLastShowDateIndex, rowIndex, ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$interstitialsLastShowDate(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.currentInterstitialCountPerSessionIndex, rowIndex, ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$currentInterstitialCountPerSession(), false);
        return rowIndex;
    }

    /**
     * Iterator form of insertOrUpdate: lookups are shared across objects, and each object not
     * already in the cache has its row found or created and every column overwritten.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(AFAdsManagerConfiguration.class);
        long tableNativePtr = table.getNativePtr();
        AFAdsManagerConfigurationColumnInfo columnInfo = (AFAdsManagerConfigurationColumnInfo) realm.getSchema().getColumnInfo(AFAdsManagerConfiguration.class);
        long pkColumnIndex = columnInfo.idIndex;
        AFAdsManagerConfiguration object = null;
        while (objects.hasNext()) {
            object = (AFAdsManagerConfiguration) objects.next();
            // The cache check makes repeated instances in the iterator cost one write each.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                if (Integer.valueOf(((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$id()) != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$id());
                }
                // Only ids not yet present create rows; two objects with the same id both write to
                // one row, so the later one's values win.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$id());
                }
                cache.put(object, rowIndex);
                String realmGet$applicationId = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$applicationId();
                if (realmGet$applicationId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.applicationIdIndex, rowIndex, realmGet$applicationId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.applicationIdIndex, rowIndex, false);
                }
                String realmGet$applicationIdTablet = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$applicationIdTablet();
                if (realmGet$applicationIdTablet != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.applicationIdTabletIndex, rowIndex, realmGet$applicationIdTablet, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.applicationIdTabletIndex, rowIndex, false);
                }
                String realmGet$bannerId = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$bannerId();
                if (realmGet$bannerId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bannerIdIndex, rowIndex, realmGet$bannerId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.bannerIdIndex, rowIndex, false);
                }
                String realmGet$bannerIdTablet = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$bannerIdTablet();
                if (realmGet$bannerIdTablet != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bannerIdTabletIndex, rowIndex, realmGet$bannerIdTablet, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.bannerIdTabletIndex, rowIndex, false);
                }
                String realmGet$interstitialId = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$interstitialId();
                if (realmGet$interstitialId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.interstitialIdIndex, rowIndex, realmGet$interstitialId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.interstitialIdIndex, rowIndex, false);
                }
                String realmGet$interstitialIdTablet = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$interstitialIdTablet();
                if (realmGet$interstitialIdTablet != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.interstitialIdTabletIndex, rowIndex, realmGet$interstitialIdTablet, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.interstitialIdTabletIndex, rowIndex, false);
                }
                String realmGet$rewardedVideoId = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$rewardedVideoId();
                if (realmGet$rewardedVideoId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.rewardedVideoIdIndex, rowIndex, realmGet$rewardedVideoId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.rewardedVideoIdIndex, rowIndex, false);
                }
                String realmGet$rewardedVideoIdTablet = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$rewardedVideoIdTablet();
                if (realmGet$rewardedVideoIdTablet != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.rewardedVideoIdTabletIndex, rowIndex, realmGet$rewardedVideoIdTablet, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.rewardedVideoIdTabletIndex, rowIndex, false);
                }
                String realmGet$moPubAdUnitAd = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$moPubAdUnitAd();
                if (realmGet$moPubAdUnitAd != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.moPubAdUnitAdIndex, rowIndex, realmGet$moPubAdUnitAd, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.moPubAdUnitAdIndex, rowIndex, false);
                }
                String realmGet$moPubAdUnitAdTablet = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$moPubAdUnitAdTablet();
                if (realmGet$moPubAdUnitAdTablet != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.moPubAdUnitAdTabletIndex, rowIndex, realmGet$moPubAdUnitAdTablet, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.moPubAdUnitAdTabletIndex, rowIndex, false);
                }
                Integer realmGet$interstitialsCountPerSession = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$interstitialsCountPerSession();
                if (realmGet$interstitialsCountPerSession != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.interstitialsCountPerSessionIndex, rowIndex, realmGet$interstitialsCountPerSession, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.interstitialsCountPerSessionIndex, rowIndex, false);
                }
                Integer realmGet$rewardedVideoWaitingTime = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$rewardedVideoWaitingTime();
                if (realmGet$rewardedVideoWaitingTime != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.rewardedVideoWaitingTimeIndex, rowIndex, realmGet$rewardedVideoWaitingTime, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.rewardedVideoWaitingTimeIndex, rowIndex, false);
                }
                Integer realmGet$interstitialsDelay = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$interstitialsDelay();
                if (realmGet$interstitialsDelay != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.interstitialsDelayIndex, rowIndex, realmGet$interstitialsDelay, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.interstitialsDelayIndex, rowIndex, false);
                }

                // The actions list is handled with the same in-place or rebuild rule as the
                // single-object form.
                OsList actionsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.actionsIndex);
                RealmList<Action> actionsList = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$actions();
                if (actionsList != null && actionsList.size() == actionsOsList.size()) {
                    int objectCount = actionsList.size();
                    for (int i = 0; i < objectCount; i++) {
                        Action actionsItem = actionsList.get(i);
                        Long cacheItemIndexactions = cache.get(actionsItem);
                        if (cacheItemIndexactions == null) {
                            cacheItemIndexactions = com_obriria_db_entity_ActionRealmProxy.insertOrUpdate(realm, actionsItem, cache);
                        }
                        actionsOsList.setRow(i, cacheItemIndexactions);
                    }
                } else {
                    actionsOsList.removeAll();
                    if (actionsList != null) {
                        for (Action actionsItem : actionsList) {
                            Long cacheItemIndexactions = cache.get(actionsItem);
                            if (cacheItemIndexactions == null) {
                                cacheItemIndexactions = com_obriria_db_entity_ActionRealmProxy.insertOrUpdate(realm, actionsItem, cache);
                            }
                            actionsOsList.addRow(cacheItemIndexactions);
                        }
                    }
                }

                Integer realmGet$isBannerEnabled = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$isBannerEnabled();
                if (realmGet$isBannerEnabled != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.isBannerEnabledIndex, rowIndex, realmGet$isBannerEnabled, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.isBannerEnabledIndex, rowIndex, false);
                }
                Integer realmGet$isInterstitialsEnabled = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$isInterstitialsEnabled();
                if (realmGet$isInterstitialsEnabled != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.isInterstitialsEnabledIndex, rowIndex, realmGet$isInterstitialsEnabled, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.isInterstitialsEnabledIndex, rowIndex, false);
                }
                Integer realmGet$isRewardedVideoEnabled = ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$isRewardedVideoEnabled();
                if (realmGet$isRewardedVideoEnabled != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.isRewardedVideoEnabledIndex, rowIndex, realmGet$isRewardedVideoEnabled, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.isRewardedVideoEnabledIndex, rowIndex, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.interstitialsLastShowDateIndex, rowIndex, ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$interstitialsLastShowDate(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.currentInterstitialCountPerSessionIndex, rowIndex, ((com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) object).realmGet$currentInterstitialCountPerSession(), false);
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object, following links down to maxDepth. Depth counts
     * link hops from the root, so with maxDepth 0 the copy gets a null actions list, and with
     * maxDepth 1 each Action is detached at depth 1.
     */
    public static AFAdsManagerConfiguration createDetachedCopy(AFAdsManagerConfiguration realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Past the depth limit, or for a null source, the result is null, which the caller stores
        // in place of the link.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache records each copied object with the smallest depth at which it was reached, so
        // shared or cyclic references reuse one copy.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        AFAdsManagerConfiguration unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new AFAdsManagerConfiguration();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reached again at the same or a greater depth, the existing copy already has at least
            // as many levels, so it is returned as is.
            if (currentDepth >= cachedObject.minDepth) {
                return (AFAdsManagerConfiguration) cachedObject.object;
            }
            // Reached at a shallower depth than before, the same copy is refilled so it gains the
            // extra levels now allowed, while references to it stay valid.
            unmanagedObject = (AFAdsManagerConfiguration) cachedObject.object;
            // Records the new shallower depth so later visits compare against it.
            cachedObject.minDepth = currentDepth;
        }
        com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface unmanagedCopy = (com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) unmanagedObject;
        com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface realmSource = (com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) realmObject;
        // The target is a plain model object, so setting id here stores a field and does not
        // trigger the proxy's primary-key guard.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$applicationId(realmSource.realmGet$applicationId());
        unmanagedCopy.realmSet$applicationIdTablet(realmSource.realmGet$applicationIdTablet());
        unmanagedCopy.realmSet$bannerId(realmSource.realmGet$bannerId());
        unmanagedCopy.realmSet$bannerIdTablet(realmSource.realmGet$bannerIdTablet());
        unmanagedCopy.realmSet$interstitialId(realmSource.realmGet$interstitialId());
        unmanagedCopy.realmSet$interstitialIdTablet(realmSource.realmGet$interstitialIdTablet());
        unmanagedCopy.realmSet$rewardedVideoId(realmSource.realmGet$rewardedVideoId());
        unmanagedCopy.realmSet$rewardedVideoIdTablet(realmSource.realmGet$rewardedVideoIdTablet());
        unmanagedCopy.realmSet$moPubAdUnitAd(realmSource.realmGet$moPubAdUnitAd());
        unmanagedCopy.realmSet$moPubAdUnitAdTablet(realmSource.realmGet$moPubAdUnitAdTablet());
        unmanagedCopy.realmSet$interstitialsCountPerSession(realmSource.realmGet$interstitialsCountPerSession());
        unmanagedCopy.realmSet$rewardedVideoWaitingTime(realmSource.realmGet$rewardedVideoWaitingTime());
        unmanagedCopy.realmSet$interstitialsDelay(realmSource.realmGet$interstitialsDelay());

        // Deep copy of actions
        if (currentDepth == maxDepth) {
            // At the depth limit the link list is set to null rather than empty, so callers can
            // tell an unloaded list from an empty one.
            unmanagedCopy.realmSet$actions(null);
        } else {
            RealmList<Action> managedactionsList = realmSource.realmGet$actions();
            // A fresh unmanaged list is attached before it is filled, so the copy holds its own
            // list independent of the realm.
            RealmList<Action> unmanagedactionsList = new RealmList<Action>();
            // Attaching before filling also means that if this object is reached again through an
            // Action, the cached copy already has its list.
            unmanagedCopy.realmSet$actions(unmanagedactionsList);
            int nextDepth = currentDepth + 1;
            int size = managedactionsList.size();
            for (int i = 0; i < size; i++) {
                // Each Action is detached one level deeper with the same cache, so an Action
                // referenced twice becomes one shared copy.
                Action item = com_obriria_db_entity_ActionRealmProxy.createDetachedCopy(managedactionsList.get(i), nextDepth, maxDepth, cache);
                unmanagedactionsList.add(item);
            }
        }
        unmanagedCopy.realmSet$isBannerEnabled(realmSource.realmGet$isBannerEnabled());
        unmanagedCopy.realmSet$isInterstitialsEnabled(realmSource.realmGet$isInterstitialsEnabled());
        unmanagedCopy.realmSet$isRewardedVideoEnabled(realmSource.realmGet$isRewardedVideoEnabled());
        unmanagedCopy.realmSet$interstitialsLastShowDate(realmSource.realmGet$interstitialsLastShowDate());
        unmanagedCopy.realmSet$currentInterstitialCountPerSession(realmSource.realmGet$currentInterstitialCountPerSession());
        return unmanagedObject;
    }

    /**
     * Overwrites an existing managed object with the source's fields through the managed setters
     * and returns the target; id is not copied because it was used to find the row and its setter
     * would throw.
     */
    static AFAdsManagerConfiguration update(Realm realm, AFAdsManagerConfiguration realmObject, AFAdsManagerConfiguration newObject, Map<RealmModel, RealmObjectProxy> cache) {
        com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface realmObjectTarget = (com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) realmObject;
        com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface realmObjectSource = (com_obriria_db_entity_AFAdsManagerConfigurationRealmProxyInterface) newObject;
        // Every scalar is copied, nulls included, so a source with a null field clears the stored
        // value.
        realmObjectTarget.realmSet$applicationId(realmObjectSource.realmGet$applicationId());
        realmObjectTarget.realmSet$applicationIdTablet(realmObjectSource.realmGet$applicationIdTablet());
        realmObjectTarget.realmSet$bannerId(realmObjectSource.realmGet$bannerId());
        realmObjectTarget.realmSet$bannerIdTablet(realmObjectSource.realmGet$bannerIdTablet());
        realmObjectTarget.realmSet$interstitialId(realmObjectSource.realmGet$interstitialId());
        realmObjectTarget.realmSet$interstitialIdTablet(realmObjectSource.realmGet$interstitialIdTablet());
        realmObjectTarget.realmSet$rewardedVideoId(realmObjectSource.realmGet$rewardedVideoId());
        realmObjectTarget.realmSet$rewardedVideoIdTablet(realmObjectSource.realmGet$rewardedVideoIdTablet());
        realmObjectTarget.realmSet$moPubAdUnitAd(realmObjectSource.realmGet$moPubAdUnitAd());
        realmObjectTarget.realmSet$moPubAdUnitAdTablet(realmObjectSource.realmGet$moPubAdUnitAdTablet());
        realmObjectTarget.realmSet$interstitialsCountPerSession(realmObjectSource.realmGet$interstitialsCountPerSession());
        realmObjectTarget.realmSet$rewardedVideoWaitingTime(realmObjectSource.realmGet$rewardedVideoWaitingTime());
        realmObjectTarget.realmSet$interstitialsDelay(realmObjectSource.realmGet$interstitialsDelay());
        // The actions list follows the same rule as insertOrUpdate: equal sizes are set in place,
        // otherwise the target is cleared and rebuilt from the source.
        RealmList<Action> actionsList = realmObjectSource.realmGet$actions();
        RealmList<Action> actionsRealmList = realmObjectTarget.realmGet$actions();
        // Equal sizes replace each position; for example a stored list of three and a source of
        // three lead to three set calls.
        if (actionsList != null && actionsList.size() == actionsRealmList.size()) {
            int objectCount = actionsList.size();
            for (int i = 0; i < objectCount; i++) {
                Action actionsItem = actionsList.get(i);
                Action cacheactions = (Action) cache.get(actionsItem);
                if (cacheactions != null) {
                    actionsRealmList.set(i, cacheactions);
                } else {
                    // Nested Actions are always copied or updated with update true here, whatever
                    // flag started the outer operation.
                    actionsRealmList.set(i, com_obriria_db_entity_ActionRealmProxy.copyOrUpdate(realm, (Action) actionsItem, true, cache));
                }
            }
        } else {
            // A null source empties the target list; a non-null source is then appended element by
            // element.
            actionsRealmList.clear();
            if (actionsList != null) {
                for (int i = 0; i < actionsList.size(); i++) {
                    Action actionsItem = actionsList.get(i);
                    Action cacheactions = (Action) cache.get(actionsItem);
                    if (cacheactions != null) {
                        actionsRealmList.add(cacheactions);
                    } else {
                        actionsRealmList.add(com_obriria_db_entity_ActionRealmProxy.copyOrUpdate(realm, (Action) actionsItem, true, cache));
                    }
                }
            }
        }
        realmObjectTarget.realmSet$isBannerEnabled(realmObjectSource.realmGet$isBannerEnabled());
        realmObjectTarget.realmSet$isInterstitialsEnabled(realmObjectSource.realmGet$isInterstitialsEnabled());
        realmObjectTarget.realmSet$isRewardedVideoEnabled(realmObjectSource.realmGet$isRewardedVideoEnabled());
        realmObjectTarget.realmSet$interstitialsLastShowDate(realmObjectSource.realmGet$interstitialsLastShowDate());
        realmObjectTarget.realmSet$currentInterstitialCountPerSession(realmObjectSource.realmGet$currentInterstitialCountPerSession());
        return realmObject;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Path and table name may be null here, in which case each adds 0 to the hash.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits by XORing its high and low halves; row index 3
        // contributes 3, as its high half is 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class check means a plain model object never equals a proxy, even with
        // identical field values.
        if (o == null || getClass() != o.getClass()) return false;
        com_obriria_db_entity_AFAdsManagerConfigurationRealmProxy otherConfiguration = (com_obriria_db_entity_AFAdsManagerConfigurationRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = otherConfiguration.proxyState.getRealm$realm().getPath();
        // A null path equals only another null path; otherwise the strings must match.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = otherConfiguration.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same realm and table, so the row index alone decides whether both proxies point at one
        // row.
        if (proxyState.getRow$realm().getIndex() != otherConfiguration.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
