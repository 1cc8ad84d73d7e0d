/*
 * Fetches ranking data for estates, companies and house layouts. Each method builds a path under
 * /tinyhouse/ranking and passes it to a new DataLoader, which returns the response parsed as a
 * SmallHouseJsonBean. The parameter map is always empty, and any HttpException from the loader
 * goes straight to the caller.
 */
package com.norlavo.tinyhouse.client.ui.rank.svc;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.rservice.DataLoader;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;

import java.util.HashMap;

public class RankSvcImpl {

   public SmallHouseJsonBean getRankEstate(int estateTypeId) throws HttpException{
       String actionClass = "/tinyhouse/ranking/estate";
       HashMap<String, Object> map = new HashMap<String, Object>();
       // Any estateTypeId other than 2 keeps suffix 1, so an id of 7 requests
       // /tinyhouse/ranking/estate/1.
       int flag =1;
       if(estateTypeId == 1){
           flag=1;
       }else if(estateTypeId == 2){
           flag=2;
       }
       String tmp = actionClass+"/"+flag;
       DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
       SmallHouseJsonBean json = data.get(tmp,map,"",SmallHouseJsonBean.class);
       return json;
    }

    public SmallHouseJsonBean getRankCompany(int companyTypeId) throws HttpException{
        String actionClass = "/tinyhouse/ranking/company";
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Type 4 maps to suffix 1 and type 3 to suffix 2; any other id, such as 0, falls back to
        // 1.
        int flag =1;
        if(companyTypeId == 4){
            flag=1;
        }else if(companyTypeId == 3){
            flag=2;
        }
        String tmp = actionClass+"/"+flag;
        DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
        SmallHouseJsonBean json = data.get(tmp,map,"",SmallHouseJsonBean.class);
        return json;
    }


    public SmallHouseJsonBean getRankDFL() throws HttpException{
        String actionClass = "/tinyhouse/ranking/houseLayout";
        HashMap<String, Object> map = new HashMap<String, Object>();
        DataLoader<SmallHouseJsonBean> data = new DataLoader<SmallHouseJsonBean>();
        SmallHouseJsonBean json = data.get(actionClass,map,"",SmallHouseJsonBean.class);
        return json;
    }

}
