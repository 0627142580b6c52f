/*
 * Plain data holder with a public int status and a String id.
 */
package com.cymefen.sso.activity.chat.model;

public class AddMemberResult {
    public int status;
    public String id;

}
