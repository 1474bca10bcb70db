package com.weldetor;

/**
 * Declares no fields or methods; its body is empty.
 */
public class DataBindingTriggerClass {
}
