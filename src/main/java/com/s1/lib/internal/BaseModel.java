package com.s1.lib.internal;

/** Base of the reply models that RequestSender fills from JSON. */
public class BaseModel {
}
