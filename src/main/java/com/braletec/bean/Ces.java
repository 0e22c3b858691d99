/*
 * Pairs a list of ADImgInfo values with a success flag. The only constructor takes both, so there
 * is no no-argument construction, and it keeps the list reference it is given; toString prints the
 * list through the list's own toString.
 */
package com.braletec.bean;

import java.util.List;

public class Ces {

    private List<ADImgInfo> ces;
    private boolean success;

    public Ces(List<ADImgInfo> ces, boolean success) {
        this.ces = ces;
        this.success = success;
    }

    public List<ADImgInfo> getCes() {
        return ces;
    }

    public void setCes(List<ADImgInfo> ces) {
        this.ces = ces;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public String toString() {
        return "Ces{" +
                "ces=" + ces +
                ", success=" + success +
                '}';
    }
}
