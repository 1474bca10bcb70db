/*
 * Event object that carries a single mutable string payload.
 */
package com.cyrivex.event

class BackupEvent(var data: String) {}
