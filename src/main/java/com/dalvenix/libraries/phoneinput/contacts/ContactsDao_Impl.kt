/*
 * Stores and reads contacts and their phone numbers through Room, using two insertion adapters for
 * the `contact` and `phone_number` tables and two queries that return contacts with their numbers
 * attached. Each read makes two passes over one contact cursor. The first pass puts every contact
 * id into a LongSparseArray as a key with an empty list. The relationship helper then fills those
 * lists with one IN query, batched when there are more than 999 keys. The second pass builds one
 * ContactWithPhoneNumbersDbModel per row, and each model points at the list for its id. Every
 * method asserts that it is not running on the main thread.
 */
package com.dalvenix.libraries.phoneinput.contacts

import android.database.Cursor
import androidx.collection.LongSparseArray
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement

class ContactsDao_Impl(
    private val database: RoomDatabase,
) : ContactsDao() {
    /**
     * INSERT OR IGNORE makes SQLite skip a contact row that would break a primary-key or unique
     * constraint, so inserting an existing contact again leaves the stored row, including its
     * name, unchanged.
     */
    private val contactInsertionAdapter =
        object : EntityInsertionAdapter<ContactDbModel>(database) {
            override fun createQuery(): String =
                "INSERT OR IGNORE INTO `contact` (`id`,`name`) VALUES (?,?)"

            // Values are bound by 1-based position in the order of createQuery: position 1 is id
            // and position 2 is name. A null name is bound as SQL NULL.
            override fun bind(
                statement: SupportSQLiteStatement,
                entity: ContactDbModel,
            ) {
                statement.bindLong(1, entity.id)
                val _tmpName: String? = entity.name
                if (_tmpName == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, _tmpName)
                }
            }
        }

    /**
     * Writes phone_number rows with the same skip-on-conflict behaviour as the contact adapter.
     */
    private val phoneNumberInsertionAdapter =
        object : EntityInsertionAdapter<PhoneNumberDbModel>(database) {
            // nullif(?, 0) turns an id of 0 into NULL, so such a row is inserted without an
            // explicit id, while any non-zero id, such as 7, is stored as given.
            override fun createQuery(): String =
                "INSERT OR IGNORE INTO `phone_number` (`number`,`contactId`,`isRegistered`,`id`) VALUES (?,?,?,nullif(?, 0))"

            override fun bind(
                statement: SupportSQLiteStatement,
                entity: PhoneNumberDbModel,
            ) {
                val _tmpNumber: String? = entity.number
                if (_tmpNumber == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, _tmpNumber)
                }
                statement.bindLong(2, entity.contactId)
                // The Boolean is stored as 1 or 0, and the relationship reader treats any non-zero
                // value as true.
                val _tmp: Int = if (entity.isRegistered) 1 else 0
                statement.bindLong(3, _tmp.toLong())
                // The id goes into the fourth placeholder, the one wrapped in nullif.
                statement.bindLong(4, entity.id)
            }
        }

    /**
     * Runs both the contact query and the phone_number query inside one transaction, so the
     * numbers are read from the same database state as the contacts.
     */
    override fun getAllContactsWithPhoneNumbers(): ArrayList<ContactWithPhoneNumbersDbModel> {
        val _sql: String = "SELECT * FROM contact"
        // The pooled statement takes no arguments and is released in the inner finally block.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        database.assertNotMainThread()
        database.beginTransaction()
        try {
            val _cursor: Cursor =
                query(database, _statement, true, null)
            try {
                val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
                // Maps each contact id to the list that will hold its phone numbers. The
                // indexOfKey check means a repeated id reuses its first list instead of replacing
                // it.
                val _collectionPhoneNumbers:
                    LongSparseArray<ArrayList<PhoneNumberDbModel>> =
                    LongSparseArray<ArrayList<PhoneNumberDbModel>>()
                // First pass: collects keys only and builds no models.
                while (_cursor.moveToNext()) {
                    val _key: Long?
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _key = null
                    } else {
                        _key = _cursor.getLong(_cursorIndexOfId)
                    }
                    if (_key != null) {
                        if (_collectionPhoneNumbers.indexOfKey(_key) < 0) {
                            _collectionPhoneNumbers.put(_key, ArrayList<PhoneNumberDbModel>())
                        }
                    }
                }
                // Rewinds to before the first row so the second moveToNext loop starts again at
                // row 0.
                _cursor.moveToPosition(-1)
                // Must run after every key has been collected and before the second pass, because
                // that pass reads the lists it fills.
                __fetchRelationshipphoneNumberAscomDalvenixLibrariesPhoneinputContactsPhoneNumberDbModel(_collectionPhoneNumbers)
                val _result:
                    ArrayList<ContactWithPhoneNumbersDbModel> =
                    ArrayList<ContactWithPhoneNumbersDbModel>(_cursor.getCount())
                while (_cursor.moveToNext()) {
                    val _item: ContactWithPhoneNumbersDbModel
                    val _tmpContact: ContactDbModel?
                    if (_cursor.isNull(_cursorIndexOfId) &&
                        _cursor.isNull(_cursorIndexOfName)
                    ) {
                        _tmpContact = null
                    } else {
                        // A contact model is built unless both id and name are null.
                        _tmpContact = ContactDbModel()
                        _tmpContact.id = _cursor.getLong(_cursorIndexOfId)
                        val _tmpName: String?
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName)
                        }
                        _tmpContact.name = _tmpName!!
                    }
                    val _tmpKey_1: Long?
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey_1 = null
                    } else {
                        _tmpKey_1 = _cursor.getLong(_cursorIndexOfId)
                    }
                    val _tmpPhoneNumbersCollection: ArrayList<PhoneNumberDbModel>
                    // Every non-null id became a key in the first pass, so the lookup returns the
                    // filled list, and rows sharing an id share one list instance. A row with a
                    // null id gets a new empty list.
                    if (_tmpKey_1 != null) {
                        _tmpPhoneNumbersCollection =
                            _collectionPhoneNumbers.get(_tmpKey_1) as ArrayList<PhoneNumberDbModel>
                    } else {
                        _tmpPhoneNumbersCollection =
                            ArrayList<PhoneNumberDbModel>()
                    }
                    _item = ContactWithPhoneNumbersDbModel()
                    _item.contact = _tmpContact
                    _item.phoneNumbers = _tmpPhoneNumbersCollection
                    _result.add(_item)
                }
                // The transaction is marked successful only after the whole result is built. An
                // exception before this point reaches endTransaction without that mark.
                database.setTransactionSuccessful()
                return _result
            } finally {
                // The cursor is closed and the statement released here, before the outer finally
                // ends the transaction.
                _cursor.close()
                _statement.release()
            }
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Uses the same two-pass scheme as the list query but without a transaction. It returns null
     * when no contact row has this id.
     */
    override fun findContactWithPhoneNumbers(id: Long): ContactWithPhoneNumbersDbModel? {
        val _sql: String = "SELECT * FROM contact WHERE id = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        // The id fills the single placeholder at index 1.
        _statement.bindLong(_argIndex, id)
        database.assertNotMainThread()
        val _cursor: Cursor =
            query(database, _statement, true, null)
        try {
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
            val _collectionPhoneNumbers:
                LongSparseArray<ArrayList<PhoneNumberDbModel>> =
                LongSparseArray<ArrayList<PhoneNumberDbModel>>()
            // Collects the id of each matching row so the helper can load their numbers.
            while (_cursor.moveToNext()) {
                val _key: Long?
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _key = null
                } else {
                    _key = _cursor.getLong(_cursorIndexOfId)
                }
                if (_key != null) {
                    if (_collectionPhoneNumbers.indexOfKey(_key) < 0) {
                        _collectionPhoneNumbers.put(_key, ArrayList<PhoneNumberDbModel>())
                    }
                }
            }
            _cursor.moveToPosition(-1)
            __fetchRelationshipphoneNumberAscomDalvenixLibrariesPhoneinputContactsPhoneNumberDbModel(_collectionPhoneNumbers)
            val _result: ContactWithPhoneNumbersDbModel?
            if (_cursor.moveToFirst()) {
                val _tmpContact: ContactDbModel?
                if (_cursor.isNull(_cursorIndexOfId) &&
                    _cursor.isNull(_cursorIndexOfName)
                ) {
                    _tmpContact = null
                } else {
                    _tmpContact = ContactDbModel()
                    _tmpContact.id = _cursor.getLong(_cursorIndexOfId)
                    val _tmpName: String?
                    if (_cursor.isNull(_cursorIndexOfName)) {
                        _tmpName = null
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfName)
                    }
                    _tmpContact.name = _tmpName!!
                }
                val _tmpKey_1: Long?
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpKey_1 = null
                } else {
                    _tmpKey_1 = _cursor.getLong(_cursorIndexOfId)
                }
                val _tmpPhoneNumbersCollection: ArrayList<PhoneNumberDbModel>
                if (_tmpKey_1 != null) {
                    _tmpPhoneNumbersCollection =
                        _collectionPhoneNumbers.get(_tmpKey_1) as ArrayList<PhoneNumberDbModel>
                } else {
                    _tmpPhoneNumbersCollection = ArrayList<PhoneNumberDbModel>()
                }
                _result = ContactWithPhoneNumbersDbModel()
                _result.contact = _tmpContact
                _result.phoneNumbers = _tmpPhoneNumbersCollection
            } else {
                _result = null
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Inserting inside one transaction means the rows commit together, or none commit if the
     * adapter throws. An empty list commits with nothing written.
     */
    override fun insertContacts(contacts: ArrayList<ContactDbModel>) {
        database.assertNotMainThread()
        database.beginTransaction()
        try {
            contactInsertionAdapter.insert(contacts)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Uses the same all-or-nothing transaction as insertContacts, applied to phone_number rows.
     */
    override fun insertPhoneNumbers(phoneNumbers: ArrayList<PhoneNumberDbModel>) {
        database.assertNotMainThread()
        database.beginTransaction()
        try {
            phoneNumberInsertionAdapter.insert(phoneNumbers)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Adds to each list in _map the phone_number rows whose contactId equals that list's key. Keys
     * without any rows keep their empty list. An empty map returns before any query runs.
     */
    private fun __fetchRelationshipphoneNumberAscomDalvenixLibrariesPhoneinputContactsPhoneNumberDbModel(_map: LongSparseArray<ArrayList<PhoneNumberDbModel>>) {
        if (_map.size() == 0) {
            return
        }
        // Split large key sets into batches of 999 bound arguments
        if (_map.size() > 999) {
            // Each chunk of up to 999 entries is passed to a recursive call. The inner map holds
            // the same list objects as _map, so rows added during the recursion land in the
            // caller's lists. For example, 2500 keys run as batches of 999, 999 and then 502, the
            // last one after the loop.
            val _tmpInnerMap: LongSparseArray<ArrayList<PhoneNumberDbModel>> =
                LongSparseArray<ArrayList<PhoneNumberDbModel>>(999)
            var _mapIndex: Int = 0
            val _limit: Int = _map.size()
            var _tmpIndex: Int = 0
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex))
                _mapIndex++
                _tmpIndex++
                if (_tmpIndex == 999) {
                    __fetchRelationshipphoneNumberAscomDalvenixLibrariesPhoneinputContactsPhoneNumberDbModel(_tmpInnerMap)
                    _tmpIndex = 0
                    // Only the inner map is cleared; the lists stay reachable through _map.
                    _tmpInnerMap.clear()
                }
            }
            // Sends the final partial batch, if there is one.
            if (_tmpIndex > 0) {
                __fetchRelationshipphoneNumberAscomDalvenixLibrariesPhoneinputContactsPhoneNumberDbModel(_tmpInnerMap)
            }
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `number`,`contactId`,`isRegistered`,`id` FROM `phone_number` WHERE `contactId` IN (")
        val _inputSize: Int = _map.size()
        // Writes one comma-separated placeholder per key, so 3 keys give "(?,?,?)".
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        var _argCount: Int = 0 + _inputSize
        val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
        var _argIndex: Int = 1
        // Keys are bound in the map's index order, starting at argument 1.
        for (i in 0..<_map.size()) {
            val _item: Long = _map.keyAt(i)
            _stmt.bindLong(_argIndex, _item)
            _argIndex++
        }
        val _cursor: Cursor = query(database, _stmt, false, null)
        try {
            // getColumnIndex returns -1 when contactId is absent from the result, and the method
            // then returns with every list left as it was.
            val _itemKeyIndex: Int = getColumnIndex(_cursor, "contactId")
            if (_itemKeyIndex == -1) {
                return
            }
            // These fixed indexes follow the explicit column order of the SELECT above.
            val _cursorIndexOfNumber: Int = 0
            val _cursorIndexOfContactId: Int = 1
            val _cursorIndexOfIsRegistered: Int = 2
            val _cursorIndexOfId: Int = 3
            while (_cursor.moveToNext()) {
                // A row whose contactId is not a key of this map yields a null lookup and is
                // skipped.
                val _tmpKey: Long = _cursor.getLong(_itemKeyIndex)
                val _tmpRelation: ArrayList<PhoneNumberDbModel>? =
                    _map.get(_tmpKey) as ArrayList<PhoneNumberDbModel>?
                if (_tmpRelation != null) {
                    val _item_1: PhoneNumberDbModel
                    val _tmpNumber: String?
                    if (_cursor.isNull(_cursorIndexOfNumber)) {
                        _tmpNumber = null
                    } else {
                        _tmpNumber = _cursor.getString(_cursorIndexOfNumber)
                    }
                    val _tmpContactId: Long
                    _tmpContactId = _cursor.getLong(_cursorIndexOfContactId)
                    val _tmpIsRegistered: Boolean
                    val _tmp: Int
                    _tmp = _cursor.getInt(_cursorIndexOfIsRegistered)
                    // Any non-zero stored value reads as registered.
                    _tmpIsRegistered = _tmp != 0
                    val _tmpId: Long
                    _tmpId = _cursor.getLong(_cursorIndexOfId)
                    _item_1 = PhoneNumberDbModel(number = _tmpNumber!!, contactId = _tmpContactId, isRegistered = _tmpIsRegistered, id = _tmpId)
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            _cursor.close()
        }
    }
}
