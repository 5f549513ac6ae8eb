/*
 * Extends RegisterBody with three integer counters, each read and written through a plain getter
 * and setter. The counters are zero until set.
 */
package zwp.enway.com.hh.model;

public class OtherBody extends RegisterBody{
    private int funs;
    private int contactnums;
    private int contact;

    public int getFuns() {
        return funs;
    }

    public void setFuns(int funs) {
        this.funs = funs;
    }

    public int getContactnums() {
        return contactnums;
    }

    public void setContactnums(int contactnums) {
        this.contactnums = contactnums;
    }

    public int getContact() {
        return contact;
    }

    public void setContact(int contact) {
        this.contact = contact;
    }
}
