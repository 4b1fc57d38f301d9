package com.dalvenix.features.aircashcards.googlewallet

/**
 * Contains information required to add card to google wallet
 */
interface AddCardToWalletParameters
