/*
 * Holds one mutable Boolean flag, with data-class equality and copy.
 */
package com.galsafen.collectiontools_pgis.module.verify

data class ImportTask(
    var `import`: Boolean
) {
}
