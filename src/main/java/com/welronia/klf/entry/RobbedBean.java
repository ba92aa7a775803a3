package com.welronia.klf.entry;

//  抢夺
public class RobbedBean {
}
