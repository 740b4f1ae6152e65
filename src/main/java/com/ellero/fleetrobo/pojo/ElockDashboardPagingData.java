/*
 * Holds the paging values that go with the dashboard list. TotalPage is stored on its own and is
 * not computed from TotalItem and RowParPage, so for 45 items at 10 rows per page the caller must
 * set the 5 pages itself; all four values default to 0.
 */
package com.ellero.fleetrobo.pojo;

/**
 * This is pojo class for elock dashboard
 */
public class ElockDashboardPagingData {
    int CurrentPage;
    int RowParPage;
    int TotalItem;

    public int getCurrentPage() {
        return CurrentPage;
    }

    public void setCurrentPage(int currentPage) {
        CurrentPage = currentPage;
    }

    public int getRowParPage() {
        return RowParPage;
    }

    public void setRowParPage(int rowParPage) {
        RowParPage = rowParPage;
    }

    public int getTotalItem() {
        return TotalItem;
    }

    public void setTotalItem(int totalItem) {
        TotalItem = totalItem;
    }

    public int getTotalPage() {
        return TotalPage;
    }

    public void setTotalPage(int totalPage) {
        TotalPage = totalPage;
    }

    int TotalPage;
}
