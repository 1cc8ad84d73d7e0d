package com.valvalio.mobile.eve.task;

/**
 * Parameters handed to a GenericTask. The only task in the tree takes none.
 */
public class TaskParams {
}
