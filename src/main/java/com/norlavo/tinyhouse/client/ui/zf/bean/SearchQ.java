/*
 * Serializable holder carrying a single estate name as a query.
 */
package com.norlavo.tinyhouse.client.ui.zf.bean;

import java.io.Serializable;

public class SearchQ implements Serializable {

    public String estateName;

}
