package com.elveto.forum.entity

/**
 * The answer to a location report, which carries no data.
 */
class NoticeEntity {
    /**
     * Declares no fields, matching a reply that carries no data.
     */
    class NoticeEntityData
}
