package com.cytavel.transactorlibrary;

/** Stand-in for the host's transactor library: a synchronous action a bundle offers. */
public interface SyncExecutor {
}
