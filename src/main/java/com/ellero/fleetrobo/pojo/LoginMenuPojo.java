/*
 * Pairs one form name with the permission flags a login holds on it (all, delete, add, edit and
 * view), read through is-style getters and written through setters.
 */
package com.ellero.fleetrobo.pojo;

public class LoginMenuPojo {

    /**
     * Primitive booleans default to false, so a flag never set reads as denied. Nothing here makes
     * All agree with the other four flags.
     */
    boolean All, CanDelete, CanAdd, CanEdit, CanView;
    String FormName;

    public boolean isAll() {
        return All;
    }

    public void setAll(boolean all) {
        All = all;
    }

    public boolean isCanAdd() {
        return CanAdd;
    }

    public void setCanAdd(boolean canAdd) {
        CanAdd = canAdd;
    }

    public boolean isCanDelete() {
        return CanDelete;
    }

    public void setCanDelete(boolean canDelete) {
        CanDelete = canDelete;
    }

    public boolean isCanEdit() {
        return CanEdit;
    }

    public void setCanEdit(boolean canEdit) {
        CanEdit = canEdit;
    }

    public boolean isCanView() {
        return CanView;
    }

    public void setCanView(boolean canView) {
        CanView = canView;
    }

    public String getFormName() {
        return FormName;
    }

    public void setFormName(String formName) {
        FormName = formName;
    }
}
