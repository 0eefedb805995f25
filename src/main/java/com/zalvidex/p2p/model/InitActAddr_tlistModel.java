/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.zalvidex.p2p.model;

public class InitActAddr_tlistModel {

}
