/*
 * Immutable pair of a label and its list of members.
 */
package com.cyritix.netschool.mall;

import java.util.List;

public class Team{

    public final String lable;
    public final List<Member> members;

    public Team(String lable, List<Member> members){
        this.lable = lable;
        this.members = members;
    }
}
