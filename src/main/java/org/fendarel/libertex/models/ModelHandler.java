/*
 * Lets a holder expose its model through the BaseModel marker type.
 */
package org.fendarel.libertex.models;

/**
 * Обработчик модели
 */
public interface ModelHandler {
    public BaseModel getModel();
}
