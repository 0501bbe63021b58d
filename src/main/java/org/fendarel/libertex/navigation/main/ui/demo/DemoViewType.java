package org.fendarel.libertex.navigation.main.ui.demo;

/**
 * Перечисление, содержащее в себе тип Демо View
 */
public enum DemoViewType {

    /**
     * Демо из раздела позиции
     */
    positions,

    /**
     * Демо из раздела ордера
     */
    orders,

    /**
     * Демо из раздела мои менеджеры
     */
    manager,

    /**
     * Демо из раздела рынки
     */
    markets,

    /**
     * Нет демо
     */
    nothing
}
