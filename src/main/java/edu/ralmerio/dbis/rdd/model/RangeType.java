package edu.ralmerio.dbis.rdd.model;

/**
 * Abstract class for representing an ACQUIRE range type
 * 
 */
public abstract class RangeType {
}
