package com.cytavel.transactorlibrary;

/** Stand-in for the host's transactor library: an asynchronous action a bundle offers. */
public interface AsyncExecutor {
}
