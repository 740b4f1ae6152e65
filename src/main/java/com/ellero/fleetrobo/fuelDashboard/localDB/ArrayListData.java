/*
 * Builds a fresh list of 18 default-constructed DemoModel objects on each call.
 */
package com.ellero.fleetrobo.fuelDashboard.localDB;

import com.ellero.fleetrobo.fuelDashboard.Model.DemoModel;

import java.util.ArrayList;

public class ArrayListData {
    public static ArrayList<DemoModel> fuelList() {
        ArrayList<DemoModel> arrFuelListData=new ArrayList<>();
        for(int i=0;i<18;i++)
        {
            arrFuelListData.add(new DemoModel());
        }
        return arrFuelListData;
    }

}
