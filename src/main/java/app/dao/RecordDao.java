/*
 * Lookup, update and insert of Record rows, keyed by their string id.
 */
package app.dao;

public interface RecordDao {

    Record findById(String id);

    public void update(Record rec);

    public void insert(Record rec);

}
