package com.fenlenex.hxt.value;

public class BasePageValue<T> {
}
