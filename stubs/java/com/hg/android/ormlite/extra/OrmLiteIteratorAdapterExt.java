/* Stand-in for the hg-android library's OrmLite list adapter (com.hg.android.ormlite.extra, not served
 * by any registry): a ListAdapter over every cached row of one entity class
 * (com.hg.android.entitycache.CacheEntityWithSpecifiedId), loaded through a support Loader from the
 * database of the given helper class (constructor (Context)) and loaded again whenever rows of that
 * class are saved or deleted. Subclasses supply getView. */
package com.hg.android.ormlite.extra;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.widget.BaseAdapter;

import com.hg.android.entitycache.CacheEntityWithSpecifiedId;

import java.util.ArrayList;
import java.util.List;

public abstract class OrmLiteIteratorAdapterExt<E extends CacheEntityWithSpecifiedId<?>> extends BaseAdapter {

    protected final Context context;
    private List<E> items = new ArrayList<E>();

    public OrmLiteIteratorAdapterExt(Context context) {
        this.context = context;
    }

    /** Starts (or re-attaches to) the loader of the entity class; results replace the rows. */
    public void initLoader(LoaderManager loaderManager, final Class<? extends SQLiteOpenHelper> helperClass,
                           final Class<E> entityClass) {
        loaderManager.initLoader(entityClass.getName().hashCode(), null, new LoaderManager.LoaderCallbacks<List<E>>() {
            @Override
            public Loader<List<E>> onCreateLoader(int id, Bundle args) {
                return new EntityLoader<E>(context.getApplicationContext(), helperClass, entityClass);
            }

            @Override
            public void onLoadFinished(Loader<List<E>> loader, List<E> data) {
                items = data;
                notifyDataSetChanged();
            }

            @Override
            public void onLoaderReset(Loader<List<E>> loader) {
                items = new ArrayList<E>();
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public E getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Reads the table on the main thread (a small cache) and watches it for changes. */
    private static class EntityLoader<E extends CacheEntityWithSpecifiedId<?>> extends Loader<List<E>> {

        private final SQLiteOpenHelper helper;
        private final Class<E> entityClass;
        private final Runnable observer = new Runnable() {
            @Override
            public void run() {
                onContentChanged();
            }
        };
        private boolean observing;

        EntityLoader(Context context, Class<? extends SQLiteOpenHelper> helperClass, Class<E> entityClass) {
            super(context);
            this.entityClass = entityClass;
            try {
                this.helper = helperClass.getConstructor(Context.class).newInstance(context);
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + helperClass.getName(), e);
            }
        }

        @Override
        protected void onStartLoading() {
            if (!observing) {
                CacheEntityWithSpecifiedId.registerObserver(entityClass, observer);
                observing = true;
            }
            forceLoad();
        }

        @Override
        protected void onForceLoad() {
            deliverResult(CacheEntityWithSpecifiedId.queryAll(helper.getReadableDatabase(), entityClass));
        }

        @Override
        protected void onReset() {
            if (observing) {
                CacheEntityWithSpecifiedId.unregisterObserver(entityClass, observer);
                observing = false;
            }
            helper.close();
        }
    }
}
