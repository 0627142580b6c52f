/*
 * Three-value state tag: success, error, or loading still in progress.
 */
package com.cymefen.sso.activity.chat.model;

public enum  Status {
    SUCCESS,
    ERROR,
    LOADING;
}
