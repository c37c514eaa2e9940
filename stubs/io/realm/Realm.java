/*
 * Stand-in for Realm Java (io.realm.Realm): the served library loads only Android native
 * libraries and cannot run on this JVM. This is an in-memory object store with the members the
 * app calls: each named configuration keeps its objects by class for the life of the process.
 */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    /** Stores by the application's data folder and the configuration's name, as the files would be. */
    private static final Map<String, Realm> instances = new HashMap<>();
    private static String dataFolder = "";

    final Map<Class<?>, List<RealmModel>> tables = new HashMap<>();

    public static synchronized void init(Context context) {
        dataFolder = context.getFilesDir().getAbsolutePath();
    }

    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        String key = dataFolder + "/" + configuration.getName();
        Realm realm = instances.get(key);
        if (realm == null) {
            realm = new Realm();
            instances.put(key, realm);
        }
        return realm;
    }

    synchronized List<RealmModel> table(Class<?> clazz) {
        List<RealmModel> rows = tables.get(clazz);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(clazz, rows);
        }
        return rows;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public synchronized void insert(RealmModel object) {
        table(object.getClass()).add(object);
        if (object instanceof RealmObject) {
            ((RealmObject) object).realm = this;
        }
    }

    public void insert(Collection<? extends RealmModel> objects) {
        for (RealmModel object : objects) {
            insert(object);
        }
    }

    synchronized void remove(RealmModel object) {
        table(object.getClass()).remove(object);
    }

    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    public void executeTransaction(Transaction transaction) {
        transaction.execute(this);
    }

    public void executeTransactionAsync(Transaction transaction) {
        executeTransactionAsync(transaction, null, null);
    }

    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        executeTransactionAsync(transaction, onSuccess, null);
    }

    /** Commits at once; the callbacks come later on the caller's looper, as Realm delivers them. */
    public void executeTransactionAsync(Transaction transaction, final Transaction.OnSuccess onSuccess,
                                        final Transaction.OnError onError) {
        Throwable failure = null;
        try {
            transaction.execute(this);
        } catch (RuntimeException e) {
            failure = e;
        }
        final Throwable error = failure;
        Looper looper = Looper.myLooper();
        Runnable callback = () -> {
            if (error == null && onSuccess != null) {
                onSuccess.onSuccess();
            } else if (error != null && onError != null) {
                onError.onError(error);
            }
        };
        if (looper != null) {
            new Handler(looper).post(callback);
        } else {
            callback.run();
        }
    }

    public void addChangeListener(RealmChangeListener<Realm> listener) {
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }
}
