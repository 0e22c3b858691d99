/*
 * Holds one bank entry and serves as an item for the bigkoo pickerview library through
 * IPickerViewData, so a picker listing these objects shows each one's bankname.
 */
package com.braletec.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

public class BankMoengy implements IPickerViewData {

    private String bankname;
    /**
     * openbankname and trueName are Object, so readers must check their type before casting.
     */
    private Object openbankname;
    private String bannumber;
    private String inserttime;
    private Object trueName;
    private int id;

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getBannumber() {
        return bannumber;
    }

    public void setBannumber(String bannumber) {
        this.bannumber = bannumber;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInserttime() {
        return inserttime;
    }

    public void setInserttime(String inserttime) {
        this.inserttime = inserttime;
    }

    public Object getOpenbankname() {
        return openbankname;
    }

    public void setOpenbankname(Object openbankname) {
        this.openbankname = openbankname;
    }

    public Object getTrueName() {
        return trueName;
    }

    public void setTrueName(Object trueName) {
        this.trueName = trueName;
    }

    @Override
    public String getPickerViewText() {
        // The picker text is bankname alone, so an unset entry returns null, and two entries with
        // the same bankname look identical in the picker.
        return bankname;
    }
}
