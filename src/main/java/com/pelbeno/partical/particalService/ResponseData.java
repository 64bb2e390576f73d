/*
 * Wraps a reply whose payload sits under the "data" key.
 */
package com.pelbeno.partical.particalService;

public class ResponseData<T> {
    private T data;

    public T getData() {
        return data;
    }
}
