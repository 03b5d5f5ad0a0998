/*
 * A plain holder for one row of myTable: a string id and three int columns, which RecordDaoImpl
 * binds and reads by those names.
 */
package app.dao;

public class Record {
    private String id;

    private int rate;

    private int isOpen;

    private int isActive;

    /**
     * Values are stored as given; nothing checks the id or the int ranges.
     */
    public Record(String id, int rate, int isOpen, int isActive) {
        this.id = id;
        this.rate = rate;
        this.isOpen = isOpen;
        this.isActive = isActive;
    }

    public String getId() {
        return this.id;
    }
    public int getIsActive() {
        return this.isActive;
    }
    public int getIsOpen() {
        return this.isOpen;
    }
    public int getRate() {
        return this.rate;
    }

    public void setIsActive(int i) {
        this.isActive = i;
    }
    public void setIsOpen(int i) {
        this.isOpen = i;
    }
    public void setRate(int i) {
        this.rate = i;
    }
}
