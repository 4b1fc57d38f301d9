/*
 * Stores contacts and their phone numbers in two tables. createOpenHelper wraps a delegate that
 * creates, drops and checks the `contact` and `phone_number` tables at schema version 2, and hands
 * the registered callbacks each lifecycle event. createInvalidationTracker watches both tables so
 * observers hear about writes. clearAllTables empties both tables in one transaction and then
 * compacts the file. contactsDao creates one DAO on first use and returns that same instance to
 * every later caller.
 */
package com.dalvenix.libraries.phoneinput.contacts;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ContactsDatabase_Impl extends ContactsDatabase {
  /**
   * volatile so that the lazy creation in contactsDao() hands other threads a fully built instance.
   */
  public volatile ContactsDao_Impl contactsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 2 is the schema version, and the two hash strings are what RoomOpenHelper compares
    // against the hash stored in the file. Any change to the tables below must change them
    // together, or opening an existing file fails validation.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // `contact.id` has no AUTOINCREMENT, so callers must supply the id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `contact` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // `contactId` carries no foreign key, so removing a contact does not remove its numbers.
        db.execSQL("CREATE TABLE IF NOT EXISTS `phone_number` (`number` TEXT NOT NULL, `contactId` INTEGER NOT NULL, `isRegistered` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // The same number may sit under several contacts, but only once per contact. For example,
        // inserting ("555", 7) twice breaks this index unless the DAO picks a conflict strategy.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_phone_number_number_contactId` ON `phone_number` (`number`, `contactId`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the identity hash so that a later open can check it against the expected one.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6b2345c29266ee303b14efc451139224')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Runs during a destructive migration, and callbacks hear of it only after both tables are
        // gone.
        db.execSQL("DROP TABLE IF EXISTS `contact`");
        db.execSQL("DROP TABLE IF EXISTS `phone_number`");
        final List<? extends RoomDatabase.Callback> _callbacks = ContactsDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = ContactsDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The database is stored before the invalidation tracker starts and before the callbacks are told of the open.
        ContactsDatabase_Impl.this.mDatabase = db;
        // The tracker needs the open database, so it starts here and not in the constructor.
        ContactsDatabase_Impl.this.internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = ContactsDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase arg0) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Clears FTS sync triggers before a migration. Neither table here is FTS.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // These expectations must match createAllTables column for column. For example, `id` is
        // NOT NULL with primary-key position 1, and `name` has position 0 because it is not part
        // of the key.
        final HashMap<String, TableInfo.Column> _columnsContact = new HashMap<String, TableInfo.Column>(2);
        _columnsContact.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsContact.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContact = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContact = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContact = new TableInfo("contact", _columnsContact, _foreignKeysContact, _indicesContact);
        final TableInfo _existingContact = TableInfo.read(db, "contact");
        // A mismatch stops opening with a message showing the expected and found layouts side by
        // side.
        if (!_infoContact.equals(_existingContact)) {
          return new RoomOpenHelper.ValidationResult(false, "contact(com.dalvenix.libraries.phoneinput.contacts.ContactDbModel).\n"
                  + " Expected:\n" + _infoContact + "\n"
                  + " Found:\n" + _existingContact);
        }
        final HashMap<String, TableInfo.Column> _columnsPhoneNumber = new HashMap<String, TableInfo.Column>(4);
        _columnsPhoneNumber.put("number", new TableInfo.Column("number", "TEXT", true, 0, null, 1));
        _columnsPhoneNumber.put("contactId", new TableInfo.Column("contactId", "INTEGER", true, 0, null, 1));
        _columnsPhoneNumber.put("isRegistered", new TableInfo.Column("isRegistered", "INTEGER", true, 0, null, 1));
        _columnsPhoneNumber.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPhoneNumber = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPhoneNumber = new HashSet<TableInfo.Index>(1);
        // The expected index must be unique, on (number, contactId) in that order, both ascending,
        // just as the CREATE INDEX statement declares it.
        _indicesPhoneNumber.add(new TableInfo.Index("index_phone_number_number_contactId", true, Arrays.asList("number", "contactId"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoPhoneNumber = new TableInfo("phone_number", _columnsPhoneNumber, _foreignKeysPhoneNumber, _indicesPhoneNumber);
        final TableInfo _existingPhoneNumber = TableInfo.read(db, "phone_number");
        if (!_infoPhoneNumber.equals(_existingPhoneNumber)) {
          return new RoomOpenHelper.ValidationResult(false, "phone_number(com.dalvenix.libraries.phoneinput.contacts.PhoneNumberDbModel).\n"
                  + " Expected:\n" + _infoPhoneNumber + "\n"
                  + " Found:\n" + _existingPhoneNumber);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6b2345c29266ee303b14efc451139224", "5bd5f30a0ea564bf5d64e698db0ab4d8");
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
    _sqliteConfigBuilder.name(config.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    // Whichever SQLite helper the config's factory builds receives the callback assembled above.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These table names must match the CREATE statements. There are no shadow tables or views to
    // map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "contact","phone_number");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the deletes and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `contact`");
      _db.execSQL("DELETE FROM `phone_number`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Checkpointing after the transaction ends moves WAL pages into the main file before VACUUM.
      // VACUUM cannot run inside a transaction, so it is skipped while an outer one is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConverters = new HashMap<Class<?>, List<Class<?>>>();
    // ContactsDao needs no type converters.
    _typeConverters.put(ContactsDao.class, Collections.emptyList());
    return _typeConverters;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No automatic migrations are declared, so any version step has to come from migrations
    // supplied in the configuration.
    return new ArrayList<>();
  }

  @Override
  public ContactsDao contactsDao() {
    // Once the DAO exists, this fast path skips the lock.
    if (contactsDao != null) {
      return contactsDao;
    } else {
      synchronized(this) {
        // The second check under the lock means that when two threads both saw null, only the
        // first one builds the DAO.
        if(contactsDao == null) {
          contactsDao = new ContactsDao_Impl(this);
        }
        return contactsDao;
      }
    }
  }
}
