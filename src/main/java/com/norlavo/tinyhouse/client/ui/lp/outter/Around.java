package com.norlavo.tinyhouse.client.ui.lp.outter;

//周边
public class Around {
}
