/*
 * Stores AFRatingConfiguration records in the Realm passed to the constructor and tracks each
 * record's completion flag and current action count. saveRating replaces the whole stored set but
 * carries over progress by id. getRatingConfigurations reads the open configurations for an action
 * title, and incrementRatingActionCount raises a record's count. getActionEqualRatingConfigs then
 * consumes the first matching record by marking it completed and zeroing its count. Every write
 * runs inside realm.executeTransaction.
 */
package com.obriria.db.repository

import com.obriria.db.entity.AFRatingConfiguration
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmResults
import java.util.concurrent.atomic.AtomicReference

class RatingRepository constructor(realm: Realm) {

    private val realm: Realm =  realm

    /**
     * Marks every stored configuration completed, whatever its action title.
     */
    fun selectedTrueForAction(){
        realm.executeTransaction { mRealm ->
            val results = mRealm.where(AFRatingConfiguration::class.java).findAll()
            results.forEach {
                it.isCompleted = true
            }
            mRealm.insertOrUpdate(results)
        }
    }

    /**
     * Marks completed only the configurations whose actionTitle equals actionName. If none match,
     * the transaction writes nothing.
     */
    fun selectedFalseForAction(actionName : String){
        realm.executeTransaction { mRealm ->
            val results = mRealm.where(AFRatingConfiguration::class.java)
                .equalTo("actionTitle", actionName)
                .findAll()
            results.forEach {
                it.isCompleted = true
            }
            mRealm.insertOrUpdate(results)
        }
    }

    fun saveRating(ratingConfigurations: RealmList<AFRatingConfiguration>? ){
        // A null list leaves stored configurations untouched, whereas an empty list reaches the
        // delete below and removes all of them.
        if(ratingConfigurations == null){
            return
        }
        realm.executeTransaction { mRealm ->
            // Each incoming configuration keeps the progress of the stored one with the same id before replacing them all
            ratingConfigurations.forEach {
                mRealm.where(AFRatingConfiguration::class.java)
                    .equalTo("id",it.id)
                    .findFirst()
                    ?.let { stored ->
                        it.isCompleted = stored.isCompleted
                        it.currentActionCount = stored.currentActionCount
                    }
            }
            val all = mRealm
                .where(AFRatingConfiguration::class.java)
                .findAll()
            // Deleting before inserting drops any stored configuration whose id is absent from the
            // incoming list.
            all.deleteAllFromRealm()
            mRealm.insertOrUpdate(ratingConfigurations)
        }
    }

    /**
     * Returns only configurations not yet completed for the title, so records consumed by
     * getActionEqualRatingConfigs drop out.
     */
    fun getRatingConfigurations(actionTitle: String): RealmResults<AFRatingConfiguration> {
        return realm
            .where(AFRatingConfiguration::class.java)
            .equalTo("actionTitle", actionTitle)
            .equalTo("isCompleted", false)
            .findAll()
    }

    fun resetActionCountOnRatingConfigs(){
        realm.executeTransaction { mRealm ->
            mRealm.where(AFRatingConfiguration::class.java)
                .findAll()
                ?.forEach {
                    it.currentActionCount = 0
                }
        }
    }

    fun incrementRatingActionCount(configuration: AFRatingConfiguration): Int {
        realm.executeTransaction { mRealm ->
            configuration.currentActionCount++
            mRealm.copyToRealmOrUpdate(configuration)
        }
        // The count is read from the passed object after the commit, so a stored count of 2
        // returns 3.
        return configuration.currentActionCount;
    }

    fun getActionEqualRatingConfigs(
        actionTitle: String,
        sessionCount : Int,
        actionCount : Int,
        isEnabled : Boolean,
        isCompleted : Boolean
    ) : AFRatingConfiguration? {
        // The AtomicReference carries the match out of the transaction lambda.
        val result : AtomicReference<AFRatingConfiguration?> = AtomicReference(null)
        realm.executeTransaction { mRealm ->
            val ratingConfig =
                mRealm
                    .where(AFRatingConfiguration::class.java)
                    .findAll()
                    .firstOrNull {
                        // With sessionCount 5, a record whose sessionCount is null counts as 0 and
                        // passes. isEnabled is stored as an Int and is compared against 1 or 0.
                        it.actionTitle == actionTitle &&
                                sessionCount >= (it.sessionCount ?: 0) &&
                                it.actionCount == actionCount &&
                                (if (isEnabled) 1 else 0) == it.isEnabled &&
                                isCompleted == it.isCompleted &&
                                it.isActionCountEqualCurrentActionCount()
                    }
            // The match is consumed, so a later call passing isCompleted false no longer finds it.
            ratingConfig?.isCompleted = true
            ratingConfig?.currentActionCount = 0
            ratingConfig?.let {
                mRealm.copyToRealmOrUpdate(
                    it
                )
            }
            result.set(ratingConfig);
        }
        return result.get();
    }



}
