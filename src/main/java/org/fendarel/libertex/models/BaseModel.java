package org.fendarel.libertex.models;

/**
 * Базовая модель
 */
@SuppressWarnings("unused")
public interface BaseModel {

}
