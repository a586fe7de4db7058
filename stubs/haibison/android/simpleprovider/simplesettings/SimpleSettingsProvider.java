/*
 * Stand-in for SimpleSettingsProvider of Hai Bison's SimpleProvider library, which no registry
 * serves: only what LibSettings calls, written from those calls. It keeps one key/value table in
 * the SQLite database file that the subclass names.
 */
package haibison.android.simpleprovider.simplesettings;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import androidx.annotation.NonNull;

import haibison.android.simpleprovider.SimpleContract;

public abstract class SimpleSettingsProvider extends ContentProvider {
    private static final String TABLE = "settings";
    private static final String COLUMN_KEY = "key";
    private static final String COLUMN_VALUE = "value";

    private SQLiteOpenHelper mDatabase;

    @NonNull
    public abstract String getDatabaseFileName();

    @Override
    public boolean onCreate() {
        mDatabase = new SQLiteOpenHelper(getContext(), getDatabaseFileName(), null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The value column has no type, so each value keeps the type it is stored with.
                db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_KEY + " TEXT PRIMARY KEY, " + COLUMN_VALUE + ")");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return mDatabase.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** A key's earlier row is replaced. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = mDatabase.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return mDatabase.getWritableDatabase().delete(TABLE, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return mDatabase.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
    }

    /**
     * Reads and writes the settings of a provider through the ContentResolver.
     */
    public static final class SimpleSettings {

        private SimpleSettings() {
        }

        private static Uri getUri(Context context, Class<? extends SimpleSettingsProvider> providerClass) {
            return SimpleContract.getContentUri(context, providerClass, SimpleSettings.class);
        }

        /** @return the key's stored value as a cursor on its one column, or null when the key is absent. */
        private static Cursor query(Context context, Class<? extends SimpleSettingsProvider> providerClass, String key) {
            Cursor cursor = context.getContentResolver().query(getUri(context, providerClass),
                    new String[]{COLUMN_VALUE}, COLUMN_KEY + "=?", new String[]{key}, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor;
            }
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }

        public static int getInt(Context context, Class<? extends SimpleSettingsProvider> providerClass, String key, int defaultValue) {
            return (int) getLong(context, providerClass, key, defaultValue);
        }

        public static long getLong(Context context, Class<? extends SimpleSettingsProvider> providerClass, String key, long defaultValue) {
            try (Cursor cursor = query(context, providerClass, key)) {
                return cursor == null ? defaultValue : cursor.getLong(0);
            }
        }

        public static float getFloat(Context context, Class<? extends SimpleSettingsProvider> providerClass, String key, float defaultValue) {
            try (Cursor cursor = query(context, providerClass, key)) {
                return cursor == null ? defaultValue : cursor.getFloat(0);
            }
        }

        /** Booleans are stored as 1 and 0. */
        public static boolean getBoolean(Context context, Class<? extends SimpleSettingsProvider> providerClass, String key, boolean defaultValue) {
            return getLong(context, providerClass, key, defaultValue ? 1 : 0) != 0;
        }

        /** @return the stored string, null when null was stored, or the default when the key is absent. */
        public static String getValue(Context context, Class<? extends SimpleSettingsProvider> providerClass, String key, String defaultValue) {
            try (Cursor cursor = query(context, providerClass, key)) {
                return cursor == null ? defaultValue : cursor.getString(0);
            }
        }

        private static void setValue(Context context, Class<? extends SimpleSettingsProvider> providerClass, String key, ContentValues values) {
            values.put(COLUMN_KEY, key);
            context.getContentResolver().insert(getUri(context, providerClass), values);
        }

        public static void setValue(Context context, Class<? extends SimpleSettingsProvider> providerClass, String key, int value) {
            setValue(context, providerClass, key, (long) value);
        }

        public static void setValue(Context context, Class<? extends SimpleSettingsProvider> providerClass, String key, long value) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_VALUE, value);
            setValue(context, providerClass, key, values);
        }

        public static void setValue(Context context, Class<? extends SimpleSettingsProvider> providerClass, String key, float value) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_VALUE, value);
            setValue(context, providerClass, key, values);
        }

        public static void setValue(Context context, Class<? extends SimpleSettingsProvider> providerClass, String key, boolean value) {
            setValue(context, providerClass, key, value ? 1L : 0L);
        }

        public static void setValue(Context context, Class<? extends SimpleSettingsProvider> providerClass, String key, String value) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_VALUE, value);
            setValue(context, providerClass, key, values);
        }
    }
}
