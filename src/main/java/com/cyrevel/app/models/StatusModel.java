/*
 * Reply that carries only a status field, which has no getter.
 */
package com.cyrevel.app.models;

public class StatusModel {
    private String status;
}
