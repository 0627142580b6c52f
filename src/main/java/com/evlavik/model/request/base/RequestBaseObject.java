package com.evlavik.model.request.base;

import java.io.Serializable;

/**
 * Base of the request bodies sent as JSON.
 */
public class RequestBaseObject implements Serializable {
}
