package com.weldetor.event

/**
 * Posted on EventBus after a lead's stage changes: the lead sr and the stage name, so open deal
 * screens reload.
 */
class ChangeStageEvent(var sr: String, var stageName: String)
